/*
 * Click handler that returns the sticker screen to its editing state: the current sticker is
 * redrawn with its border and handles, and the shop button, option menu and Done button are shown
 * again.
 */
package com.filter.pictures.server.reflect;

import android.view.View;

import stickerview.StickerEditorView;

public final class RotateDoneClickListener implements View.OnClickListener {
    public final StickerFragment fragment;

    public RotateDoneClickListener(StickerFragment stickerFragment) {
        this.fragment = stickerFragment;
    }

    @Override
    public void onClick(View view) {
        StickerEditorView stickerEditorView = this.fragment.currentSticker;
        // showBorder is set before invalidate() so the redraw shows the border and handles again.
        stickerEditorView.showBorder = true;
        stickerEditorView.invalidate();
        // presenter.view must hold a StickerFragment, or the casts below throw ClassCastException.
        this.fragment.btnShopSticker.setVisibility(View.VISIBLE);
        ((StickerFragment) this.fragment.presenter.view).showOptionMenu();
        ((StickerFragment) this.fragment.presenter.view).showDoneButton();
        ((StickerFragment) this.fragment.presenter.view).showShopButton();
    }
}
