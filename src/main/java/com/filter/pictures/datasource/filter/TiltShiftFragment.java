package com.filter.pictures.datasource.filter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.filter.pictures.R;
import com.filter.pictures.server.EditActivity;

import app.blur.BlurFocusView;
import app.paint.ImageFitListener;
import app.ui.base.BaseMvpFragment;
import mvp.MvpPresenter;
import mvp.MvpView;

/**
 * Tilt-shift tool (main menu "tilt_shift", tool grid 8, request 211; tag "tiltShiftFragment").
 * The editor sets sourceBitmap; back asks showConfirmDialog. The picture shows blurred with a sharp
 * band (Linear) or disc (Radial) that the user moves, turns and sizes on it; Blur sets how much.
 */
public class TiltShiftFragment extends BaseMvpFragment<MvpView, MvpPresenter<MvpView>> implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public Bitmap sourceBitmap;
    public BlurFocusView blurView;

    @Override
    public final int getLayoutId() {
        return R.layout.jfragment_tilt_shift;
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
        // The view draws at the picture's pixel size; the frame scales it to fit.
        blurView = new BlurFocusView(getContext(), sourceBitmap);
        blurView.setId(R.id.focusView);
        ViewGroup frame = rootView.findViewById(R.id.container);
        frame.addView(blurView, new FrameLayout.LayoutParams(sourceBitmap.getWidth(), sourceBitmap.getHeight()));
        frame.addOnLayoutChangeListener(new ImageFitListener());
        ((SeekBar) rootView.findViewById(R.id.blurSeekBar)).setProgress(blurView.getBlur());
    }

    @Override
    public final void bindListeners() {
        rootView.findViewById(R.id.buttonCancel).setOnClickListener(this);
        rootView.findViewById(R.id.buttonDone).setOnClickListener(this);
        rootView.findViewById(R.id.btnLinear).setOnClickListener(this);
        rootView.findViewById(R.id.btnRadial).setOnClickListener(this);
        ((SeekBar) rootView.findViewById(R.id.blurSeekBar)).setOnSeekBarChangeListener(this);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonCancel:
                closeFragment();
                break;
            case R.id.buttonDone:
                ((EditActivity) activity).onBitmapEdited(blurView.getBitmapResult());
                closeFragment();
                break;
            case R.id.btnLinear:
                blurView.setMode(-1);
                break;
            case R.id.btnRadial:
                blurView.setMode(-2);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * The picture is blurred again once the finger leaves the slider, with the new radius.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        blurView.blurRadius = seekBar.getProgress();
        blurView.blurred = BlurFocusView.blurBitmap(blurView.blurRadius, getContext(), sourceBitmap);
        blurView.invalidate();
    }
}
