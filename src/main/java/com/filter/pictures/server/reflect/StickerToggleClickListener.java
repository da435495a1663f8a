package com.filter.pictures.server.reflect;

import com.filter.pictures.R;
import android.view.View;

import com.filter.pictures.server.IconTintHelper;

public final class StickerToggleClickListener implements View.OnClickListener {
    public final StickerFragment fragment;

    public StickerToggleClickListener(StickerFragment stickerFragment) {
        this.fragment = stickerFragment;
    }

    @Override
    public void onClick(View view) {
        // Each click alternates between fading the bottom panel out and fading it in over 100 ms.
        // The listener on each animation runs when that fade ends.
        StickerFragment stickerFragment = this.fragment;
        // Fade the bottom sticker panel out when shown, in when hidden
        if (stickerFragment.bottomVisible) {
            stickerFragment.layoutBottomSticker.animate().alpha(1.0f).start();
            stickerFragment.layoutBottomSticker.animate().alpha(0.0f).setDuration(100).setListener(new BottomFadeOutListener(stickerFragment)).start();
            // The hidden picker shows the shop icon, as on every other path that hides it; only
            // this branch re-tints the button through IconTintHelper.
            stickerFragment.btnShopSticker.setImageResource(R.drawable.ic_shop);
            IconTintHelper.applyNormalTint(stickerFragment.editor, stickerFragment.btnShopSticker);
        } else {
            stickerFragment.layoutBottomSticker.animate().alpha(0.0f).start();
            stickerFragment.layoutBottomSticker.animate().alpha(1.0f).setDuration(100).setListener(new BottomFadeInListener(stickerFragment)).start();
            stickerFragment.btnShopSticker.setImageResource(R.drawable.menu_three_dot);
        }
        // The flag flips after either branch, so it records the state the running animation is
        // heading toward.
        stickerFragment.bottomVisible = !stickerFragment.bottomVisible;
    }
}
