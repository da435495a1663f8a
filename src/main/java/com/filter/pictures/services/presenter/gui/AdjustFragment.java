package com.filter.pictures.services.presenter.gui;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.filter.pictures.R;
import com.filter.pictures.server.EditActivity;
import com.filter.pictures.server.FilterFragment;

import app.ui.base.BaseMvpFragment;
import imagefilter.ColorAdjustFilter;
import mvp.MvpPresenter;
import mvp.MvpView;

/**
 * Adjust tool (main menu "text_adjust", tool grid 6, request 209; tag "adjustFragment"), also opened
 * by the sticker tool on a sticker's bitmap (toolType 25). The opener sets sourceBitmap and
 * editBitmap, the working copy shown while adjusting.
 */
public class AdjustFragment extends BaseMvpFragment<MvpView, MvpPresenter<MvpView>> implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * 25 when the sticker tool opened it; 0 from the editor.
     */
    public int toolType;
    public Bitmap sourceBitmap;
    public Bitmap editBitmap;
    public SeekBar brightnessBar;
    public SeekBar contrastBar;
    public SeekBar saturationBar;
    public SeekBar sharpenBar;
    public final ColorAdjustFilter sharpenFilter = new ColorAdjustFilter(ColorAdjustFilter.ENHANCE);

    @Override
    public final int getLayoutId() {
        return R.layout.jfragment_adjust;
    }

    @Override
    public final MvpPresenter<MvpView> createPresenter() {
        return null;
    }

    @Override
    public final MvpView createView() {
        return null;
    }

    @Override
    public final void readArguments() {
    }

    @Override
    public final void initViews() {
        ((ImageView) rootView.findViewById(R.id.toolPreview)).setImageBitmap(editBitmap);
        brightnessBar = rootView.findViewById(R.id.seekBrightness);
        contrastBar = rootView.findViewById(R.id.seekContrast);
        saturationBar = rootView.findViewById(R.id.seekSaturation);
        sharpenBar = rootView.findViewById(R.id.seekSharpen);
    }

    @Override
    public final void bindListeners() {
        rootView.findViewById(R.id.adjustCancel).setOnClickListener(this);
        rootView.findViewById(R.id.adjustDone).setOnClickListener(this);
        brightnessBar.setOnSeekBarChangeListener(this);
        contrastBar.setOnSeekBarChangeListener(this);
        saturationBar.setOnSeekBarChangeListener(this);
        sharpenBar.setOnSeekBarChangeListener(this);
    }

    /**
     * Redraws sourceBitmap with the sliders into editBitmap and shows it. Brightness (50: none)
     * adds -128..128 to each channel, contrast scales the channels about 128 by 0..2, saturation
     * mixes with grey by 0..2 (0: grey), and sharpen (0: none) sharpens by 0..2.
     */
    public final void render() {
        float contrast = contrastBar.getProgress() / 50f;
        float offset = 128f * (1f - contrast) + (brightnessBar.getProgress() - 50) * 2.56f;
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturationBar.getProgress() / 50f);
        matrix.postConcat(new ColorMatrix(new float[]{contrast, 0, 0, 0, offset, 0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset, 0, 0, 0, 1, 0}));
        sharpenFilter.setEnhancement(sharpenBar.getProgress() / 50f);
        editBitmap = sharpenFilter.apply(FilterFragment.applyMatrix(sourceBitmap, matrix));
        ((ImageView) rootView.findViewById(R.id.toolPreview)).setImageBitmap(editBitmap);
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        render();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.adjustCancel:
                closeFragment();
                break;
            case R.id.adjustDone:
                // From a sticker the result goes back to it (the editor removes this screen).
                if (toolType == 25) {
                    ((EditActivity) activity).showStickerFragment(editBitmap, this);
                    break;
                }
                ((EditActivity) activity).onBitmapEdited(editBitmap);
                closeFragment();
                break;
            default:
                break;
        }
    }
}
