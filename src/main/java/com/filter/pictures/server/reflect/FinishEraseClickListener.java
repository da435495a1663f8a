package com.filter.pictures.server.reflect;

import android.view.View;

import stickereditor.StickerEditorView;

public final class FinishEraseClickListener implements View.OnClickListener {
    public final StickerFragment fragment;

    public FinishEraseClickListener(StickerFragment stickerFragment) {
        this.fragment = stickerFragment;
    }

    @Override
    public void onClick(View view) {
        StickerEditorView stickerEditorView = this.fragment.currentSticker;
        // needsRedraw is set before invalidate() so the draw pass it triggers redraws the sticker.
        stickerEditorView.needsRedraw = true;
        stickerEditorView.invalidate();
        this.fragment.btnShopSticker.setVisibility(View.VISIBLE);
        ((StickerFragment) this.fragment.presenter.view).showOptionMenu();
        ((StickerFragment) this.fragment.presenter.view).showDoneButton();
        ((StickerFragment) this.fragment.presenter.view).showShopButton();
    }
}
