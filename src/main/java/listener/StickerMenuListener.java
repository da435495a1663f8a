package listener;

import android.graphics.Bitmap;

/**
 * Told by the sticker picker (StickerMenuFragment) which sticker the user picked: its bitmap and
 * the asset path it was read from.
 */
public interface StickerMenuListener {
    void onStickerPicked(Bitmap bitmap, String path);
}
