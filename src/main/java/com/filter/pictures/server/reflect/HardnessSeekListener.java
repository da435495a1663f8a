package com.filter.pictures.server.reflect;

import android.content.Context;
import android.widget.SeekBar;

/**
 * The eraser's hardness slider (0 soft .. 100 hard): the value is kept in the "setting"
 * preferences as "hardness" and given to the eraser.
 */
public final class HardnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final StickerFragment fragment;

    public HardnessSeekListener(StickerFragment stickerFragment) {
        this.fragment = stickerFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.getActivity().getSharedPreferences("setting", Context.MODE_PRIVATE)
                .edit().putInt("hardness", progress).apply();
        if (fragment.eraserView != null) {
            fragment.eraserView.setHardnessEraser(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
