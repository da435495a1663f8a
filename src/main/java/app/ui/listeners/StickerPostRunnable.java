package app.ui.listeners;

import com.filter.pictures.server.reflect.StickerFragment;

import stickerview.StickerEditorView;

/**
 * Mode 0, posted by StickerFragment.initSticker on the new sticker: once it is on the layer, its
 * placement is taken relative to the photo (so it follows pans and zooms of the photo), and its
 * border is shown.
 */
public final class StickerPostRunnable implements Runnable {
    public final int mode;
    public final StickerFragment fragment;

    public StickerPostRunnable(StickerFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                StickerEditorView sticker = fragment.newSticker;
                if (sticker != null && fragment.imageMatrix != null) {
                    sticker.getStickerData().saveImageMatrix(fragment.imageMatrix);
                    sticker.showBorder = sticker.viewSelected;
                    sticker.invalidate();
                }
                break;
            default:
                break;
        }
    }
}
