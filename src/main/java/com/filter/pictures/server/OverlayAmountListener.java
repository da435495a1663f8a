package com.filter.pictures.server;

import android.widget.SeekBar;

import seekbar.CountSeekBarListener;

/**
 * Amount slider of the overlay list: the overlay effect's strength (translate value) in px.
 */
public final class OverlayAmountListener extends CountSeekBarListener {
    public final EffectFragment fragment;

    public OverlayAmountListener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        fragment.overlayEffectView.setTranslateValues(progress);
    }
}
