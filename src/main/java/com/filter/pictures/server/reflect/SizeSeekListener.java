package com.filter.pictures.server.reflect;

import android.content.Context;
import android.widget.SeekBar;

/**
 * The eraser's size slider (0..100): the value is kept in the "setting" preferences as "size"
 * and gives the brush size as that percentage of a fifth of the sticker's width, the same rule as
 * StickerFragment.startEraser. While dragged, the brush is previewed at its size on screen.
 */
public final class SizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final StickerFragment fragment;

    public SizeSeekListener(StickerFragment stickerFragment) {
        this.fragment = stickerFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.getActivity().getSharedPreferences("setting", Context.MODE_PRIVATE)
                .edit().putInt("size", progress).apply();
        if (fragment.eraserView != null && fragment.currentSticker != null) {
            int size = (int) ((fragment.currentSticker.stickerBitmap.getWidth() / 5 - 0f) * progress / 100f + 0f);
            fragment.eraserView.setSizeEraser(size);
            fragment.circleSizePaint.setSize((int) (size * fragment.currentSticker.getScale()));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        fragment.circleSizePaint.setShow(true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.circleSizePaint.setShow(false);
    }
}
