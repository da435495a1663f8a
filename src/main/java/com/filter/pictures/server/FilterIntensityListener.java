/*
 * Forwards each progress change to the fragment's GL view. The base CountSeekBarListener handles
 * the change first, then the fragment's mapRange turns the progress into the intensity.
 */
package com.filter.pictures.server;

import android.widget.SeekBar;

import seekbar.CountSeekBarListener;

/**
 * Amount slider of the FT (filter) list: the GL filter's intensity, 0 to 1.
 */
public final class FilterIntensityListener extends CountSeekBarListener {
    public final EffectFragment fragment;

    public FilterIntensityListener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        fragment.mImageGLView.setFilterIntensity(fragment.mapRange(progress, 0.0f, 1.0f));
    }
}
