/*
 * Opens the colour options. A tap sets the shop-sticker button to INVISIBLE, so it keeps its
 * layout space, and shows the llOptionColor panel. This listener is not debounced.
 */
package com.filter.pictures.server.reflect;

import android.view.View;

public final class OptionColorClickListener implements View.OnClickListener {
    public final StickerFragment fragment;

    public OptionColorClickListener(StickerFragment stickerFragment) {
        this.fragment = stickerFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.btnShopSticker.setVisibility(View.INVISIBLE);
        this.fragment.llOptionColor.setVisibility(View.VISIBLE);
    }
}
