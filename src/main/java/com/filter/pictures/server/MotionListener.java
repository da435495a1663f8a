/*
 * Turns one of two motion blur sliders into a value on the fragment's shared ImageEffectView
 * through mapRange; mode alone picks which setter receives it.
 */
package com.filter.pictures.server;

import android.widget.SeekBar;

import app.blur.ImageEffectView;
import seekbar.CountSeekBarListener;

/**
 * Motion blur sliders: mode 0 fade (alpha 0 to 255), mode 1 angle (0 to half the motion distance).
 */
public final class MotionListener extends CountSeekBarListener {
    public final EffectFragment fragment;
    public final int mode;

    public MotionListener(EffectFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        ImageEffectView view = fragment.imageEffectView;
        if (mode == 0) {
            view.setFadeFocal(fragment.mapRange(progress, 0.0f, 255.0f));
        } else {
            // The upper end follows the current motion distance, which the blur slider sets, so
            // equal progress gives another angle after it moves.
            view.setAngleMotion(fragment.mapRange(progress, 0.0f, view.getDistanceMotion() / 2.0f));
        }
    }
}
