package com.filter.pictures.server.reflect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Start of the sticker picker's fade-in: the picker is shown so
 * the fade is visible; at the end the listener is taken off the shared ViewPropertyAnimator.
 */
public final class BottomFadeInListener extends AnimatorListenerAdapter {
    public final StickerFragment fragment;

    public BottomFadeInListener(StickerFragment stickerFragment) {
        this.fragment = stickerFragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (fragment.layoutBottomSticker != null) {
            fragment.layoutBottomSticker.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (fragment.layoutBottomSticker != null) {
            fragment.layoutBottomSticker.animate().setListener(null);
        }
    }
}
