package com.filter.pictures.server;

import android.widget.SeekBar;

import app.blur.ImageEffectView;
import seekbar.CountSeekBarListener;

/**
 * Blur slider of the motion blur: strength 0 to 1, which also sets the motion distance.
 */
public final class MotionBlurListener extends CountSeekBarListener {
    public final EffectFragment fragment;

    public MotionBlurListener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        ImageEffectView view = fragment.imageEffectView;
        view.intensity = fragment.mapRange(progress, 0.0f, 1.0f);
        view.updateEffect();
    }
}
