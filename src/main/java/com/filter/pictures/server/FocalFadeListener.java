/*
 * Does what FadeListener does in mode 1: each progress change goes first to CountSeekBarListener,
 * then, mapped by the fragment, to the effect view's setFadeFocal.
 */
package com.filter.pictures.server;

import android.widget.SeekBar;

import seekbar.CountSeekBarListener;

/**
 * Fade slider of the focal blur: the effect's alpha, 0 to 255.
 */
public final class FocalFadeListener extends CountSeekBarListener {
    public final EffectFragment fragment;

    public FocalFadeListener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        fragment.imageEffectView.setFadeFocal(fragment.mapRange(progress, 0.0f, 255.0f));
    }
}
