package com.filter.pictures.server.reflect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * End of the sticker picker's fade-out: the picker is hidden, and its listener is taken off the
 * shared ViewPropertyAnimator so later animations on the view do not run it again.
 */
public final class BottomFadeOutListener extends AnimatorListenerAdapter {
    public final StickerFragment fragment;

    public BottomFadeOutListener(StickerFragment stickerFragment) {
        this.fragment = stickerFragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (fragment.layoutBottomSticker != null) {
            fragment.layoutBottomSticker.setVisibility(View.INVISIBLE);
            fragment.layoutBottomSticker.animate().setListener(null);
        }
    }
}
