package com.filter.pictures.datasource.filter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.filter.pictures.R;

import app.ui.base.BaseMvpFragment;
import mvp.MvpPresenter;
import mvp.MvpView;

/**
 * Tilt-shift tool (main menu "tilt_shift", tool grid 8, request 211; tag "tiltShiftFragment").
 * The editor sets sourceBitmap; back asks showConfirmDialog.
 */
public class TiltShiftFragment extends BaseMvpFragment<MvpView, MvpPresenter<MvpView>> implements View.OnClickListener {
    public Bitmap sourceBitmap;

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
        ((ImageView) rootView.findViewById(R.id.toolPreview)).setImageBitmap(sourceBitmap);
        // TODO(gap): put app.blur.BlurFocusView(getContext(), sourceBitmap) in place of toolPreview
        // (a blurred copy with a sharp band or disc the user moves, turns and sizes), with buttons
        // for the linear band (setMode(-1)) and the radial disc (setMode(-2)).
    }

    @Override
    public final void bindListeners() {
        rootView.findViewById(R.id.buttonCancel).setOnClickListener(this);
        rootView.findViewById(R.id.buttonDone).setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonCancel:
                closeFragment();
                break;
            case R.id.buttonDone:
                // TODO(gap): hand the BlurFocusView's getBitmapResult() to
                // EditActivity.onBitmapEdited here.
                closeFragment();
                break;
            default:
                break;
        }
    }
}
