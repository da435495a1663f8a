/*
 * Sends each progress change, after CountSeekBarListener has handled it, through the fragment's
 * mapRange to one focal setter of the effect view, chosen by the fixed mode.
 */
package com.filter.pictures.server;

import android.widget.SeekBar;

import seekbar.CountSeekBarListener;

/**
 * Focal blur sliders: mode 0 blur (0 to 0.002), mode 1 size of the clear circle (1 to 300).
 */
public final class FocalListener extends CountSeekBarListener {
    public final EffectFragment fragment;
    public final int mode;

    public FocalListener(EffectFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        // Any mode other than 0 drives the circle size.
        if (mode == 0) {
            fragment.imageEffectView.setBlurFocal(fragment.mapRange(progress, 0.0f, 0.002f));
        } else {
            fragment.imageEffectView.setSizeFocal(fragment.mapRange(progress, 1.0f, 300.0f));
        }
    }
}
