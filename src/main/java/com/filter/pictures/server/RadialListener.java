/*
 * Maps the radial blur slider's progress through the fragment's mapRange and hands the result to
 * the ImageEffectView as its blur radius value.
 */
package com.filter.pictures.server;

import android.widget.SeekBar;

import seekbar.CountSeekBarListener;

/**
 * Blur slider of the radial blur: 0 to 0.1.
 */
public final class RadialListener extends CountSeekBarListener {
    public final EffectFragment fragment;

    public RadialListener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        // Unlike the motion blur slider, no updateEffect call follows here; the setter is the only
        // call.
        fragment.imageEffectView.setValueBlurRadius(fragment.mapRange(progress, 0.0f, 0.1f));
    }
}
