package com.filter.pictures.server.reflect;

import android.view.View;

import stickereditor.StickerEditorView;

public final class ResetClickListener implements View.OnClickListener {
    public final StickerFragment fragment;

    public ResetClickListener(StickerFragment stickerFragment) {
        this.fragment = stickerFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.btnShopSticker.setVisibility(View.VISIBLE);
        StickerEditorView stickerEditorView = this.fragment.currentSticker;
        // needsRedraw is set before invalidate() so the next draw redraws the sticker.
        stickerEditorView.needsRedraw = true;
        stickerEditorView.invalidate();
        this.fragment.hideAllOptions();
        // Shown after hideAllOptions, so the menu is the last visibility change and ends up
        // visible.
        this.fragment.showOptionMenu();
    }
}
