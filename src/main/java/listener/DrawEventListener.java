/*
 * Serves as the draw screen's gesture callback for GestureController; it only keeps the
 * DrawImageFragment it was built with and declares no callback methods here.
 */
package listener;

import com.filter.pictures.stack.plugins.receivers.DrawImageFragment;

import gesture.GestureController;

/**
 * The draw screen's gesture callback (DrawImageFragment.gestureCallback).
 */
public final class DrawEventListener implements GestureController.TouchGestureCallback {
    public final DrawImageFragment fragment;

    public DrawEventListener(DrawImageFragment fragment) {
        this.fragment = fragment;
    }
}
