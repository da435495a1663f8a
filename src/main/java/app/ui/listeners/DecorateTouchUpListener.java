package app.ui.listeners;

import itemview.StickerItemView;

/**
 * End of a touch on a sticker of StickerFragment's layer: the sticker's placement is taken again
 * relative to the photo, so updateStickerMatrices keeps it where the user left it on the photo.
 */
public final class DecorateTouchUpListener implements StickerItemView.OnDecorateViewTouchUp {
    public final StickerHierarchyListener owner;

    public DecorateTouchUpListener(StickerHierarchyListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onTouchUp(StickerItemView view) {
        if (owner.fragment.imageMatrix != null) {
            view.getData().saveImageMatrix(owner.fragment.imageMatrix);
        }
    }
}
