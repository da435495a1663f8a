/*
 * Turns moves of the plain-blur slider into the blur radius of EffectFragment's effect preview,
 * scaled by the fragment's mapRange into 0 to 25.
 */
package com.filter.pictures.server;

import android.widget.SeekBar;

import seekbar.CountSeekBarListener;

/**
 * Blur slider of the plain blur: radius 0 to 25 px.
 */
public final class BlurListener extends CountSeekBarListener {
    public final EffectFragment fragment;

    public BlurListener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        // The base listener's handling runs first, then the scaled value goes straight to the
        // preview with no rounding to whole pixels.
        fragment.imageEffectView.setBlur(fragment.mapRange(progress, 0.0f, 25.0f));
    }
}
