package com.filter.pictures.server.reflect;

import android.view.View;

import stickerview.StickerEditorView;

public final class BlurDoneClickListener implements View.OnClickListener {
    public final StickerFragment fragment;

    public BlurDoneClickListener(StickerFragment stickerFragment) {
        this.fragment = stickerFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.btnShopSticker.setVisibility(View.VISIBLE);
        StickerEditorView stickerEditorView = this.fragment.currentSticker;
        // showBorder is set before invalidate() so the next draw shows the border and handles again.
        stickerEditorView.showBorder = true;
        stickerEditorView.invalidate();
        this.fragment.hideAllOptions();
        // Shown after hideAllOptions, so the menu is the last visibility change and ends up
        // visible.
        this.fragment.showOptionMenu();
    }
}
