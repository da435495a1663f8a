package app.ui.listeners;

import com.filter.pictures.server.reflect.StickerFragment;

import utils.MatrixUtils;

/**
 * Mode 0, posted once ImageEditorView is built: the fitted scale becomes the smallest scale the
 * photo snaps back to after a pinch, and the stickers are placed for the fitted photo.
 */
public final class PostInitRunnable implements Runnable {
    public final int mode;
    public final StickerFragment.ImageEditorView view;

    public PostInitRunnable(StickerFragment.ImageEditorView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                view.minScale = MatrixUtils.getScale(view.fragment.imageMatrix);
                view.refreshMatrix();
                view.invalidate();
                break;
            default:
                break;
        }
    }
}
