/*
 * Sends taps on the horizontal button to StickerFragment.onViewClicked with that button as
 * argument; ButterKnife's debouncing base filters out overlapping repeat taps.
 */
package com.filter.pictures.server.reflect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class HorizontalClickListener extends DebouncingOnClickListener {
    public final StickerFragment fragment;

    public HorizontalClickListener(StickerFragment stickerFragment) {
        this.fragment = stickerFragment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.onViewClicked(view);
    }
}
