/*
 * Handles a confirm tap: it turns the current sticker's border back on, shows the shop button, the
 * option menu and the done button, and then records the sticker's bitmap alpha in stickerAlpha.
 */
package com.filter.pictures.server.reflect;

import android.view.View;

import stickerview.StickerEditorView;

public final class ConfirmClickListener implements View.OnClickListener {
    public final StickerFragment fragment;

    public ConfirmClickListener(StickerFragment stickerFragment) {
        this.fragment = stickerFragment;
    }

    @Override
    public void onClick(View view) {
        StickerEditorView stickerEditorView = this.fragment.currentSticker;
        // showBorder is set before invalidate() so the redraw shows the border and handles again.
        stickerEditorView.showBorder = true;
        stickerEditorView.invalidate();
        this.fragment.btnShopSticker.setVisibility(View.VISIBLE);
        ((StickerFragment) this.fragment.presenter.view).showOptionMenu();
        ((StickerFragment) this.fragment.presenter.view).showDoneButton();
        StickerFragment stickerFragment = (StickerFragment) this.fragment.presenter.view;
        // stickerAlpha takes the alpha the sticker has at the moment of confirming.
        stickerFragment.stickerAlpha = stickerFragment.currentSticker.getBitmapAlpha();
    }
}
