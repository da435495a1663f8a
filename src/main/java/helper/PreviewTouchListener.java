package helper;

import android.view.MotionEvent;
import android.view.View;

import com.filter.pictures.stack.plugins.receivers.DrawImageFragment;

/**
 * Touch handlers of the draw screen, chosen by mode. Mode 3 (the preview button): while the
 * button is held the strokes are hidden, so the photo shows as it was; they come back on release.
 */
public final class PreviewTouchListener implements View.OnTouchListener {
    public final DrawImageFragment fragment;
    public final int mode;

    public PreviewTouchListener(DrawImageFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (mode) {
            case 3:
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        fragment.drawView.setVisibility(View.INVISIBLE);
                        view.setPressed(true);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        fragment.drawView.setVisibility(View.VISIBLE);
                        view.setPressed(false);
                        return true;
                }
                return true;
            default:
                return false;
        }
    }
}
