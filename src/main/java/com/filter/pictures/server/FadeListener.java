package com.filter.pictures.server;

import android.widget.SeekBar;

import seekbar.CountSeekBarListener;

/**
 * Mode 0: hardness slider of the focal blur (0 to 100); mode 1: fade slider of the radial blur (alpha 0 to 255).
 */
public final class FadeListener extends CountSeekBarListener {
    public final EffectFragment fragment;
    public final int mode;

    public FadeListener(EffectFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        if (mode == 0) {
            fragment.imageEffectView.setHardness(fragment.mapRange(progress, 0.0f, 100.0f));
        } else {
            fragment.imageEffectView.setFadeFocal(fragment.mapRange(progress, 0.0f, 255.0f));
        }
    }
}
