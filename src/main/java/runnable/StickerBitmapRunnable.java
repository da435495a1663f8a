package runnable;

import android.graphics.Bitmap;

import com.filter.pictures.server.reflect.StickerFragment;

import stickerview.StickerEditorView;

/**
 * Hands a bitmap to the sticker screen on the UI thread. Mode 5 (EditActivity.showStickerFragment,
 * the result of the effect tool opened on a sticker): the bitmap becomes the selected sticker's
 * bitmap, and the sticker's border and the option menu come back.
 */
public final class StickerBitmapRunnable implements Runnable {
    public final StickerFragment fragment;
    public final int mode;
    public final Bitmap bitmap;

    public StickerBitmapRunnable(StickerFragment fragment, int mode, Bitmap bitmap) {
        this.fragment = fragment;
        this.mode = mode;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 5:
                StickerEditorView sticker = fragment.currentSticker;
                if (sticker != null && bitmap != null) {
                    sticker.setStickerSource(bitmap);
                    sticker.showBorder = true;
                    sticker.invalidate();
                    fragment.showOptionMenu();
                }
                break;
            default:
                break;
        }
    }
}
