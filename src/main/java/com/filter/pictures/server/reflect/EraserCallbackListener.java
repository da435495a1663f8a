package com.filter.pictures.server.reflect;

import stickerview.StickerEraserView;

/**
 * End of a stroke in the sticker eraser: the header and the shop button are kept above the
 * eraser layer, as the photo view does at the end of its touches.
 */
public final class EraserCallbackListener implements StickerEraserView.CallbackListener {
    public final StickerFragment fragment;

    public EraserCallbackListener(StickerFragment stickerFragment) {
        this.fragment = stickerFragment;
    }

    @Override
    public void onStrokeFinished() {
        fragment.applyHeader.bringToFront();
        fragment.llShop.bringToFront();
    }
}
