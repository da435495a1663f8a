package com.filter.pictures.server.reflect;

import android.view.View;

import y0.b_2;

/**
 * Forwards the tap to the shared onViewClicked, which distinguishes buttons by view.
 */
public final class RotateLeftClickListener extends b_2 {
    public final StickerFragment fragment;

    public RotateLeftClickListener(StickerFragment stickerFragment) {
        this.fragment = stickerFragment;
    }

    @Override
    public final void a(View view) {
        this.fragment.onViewClicked(view);
    }
}
