package com.filter.pictures.stack.check.provider;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.OnClick;

import com.filter.pictures.R;
import com.filter.pictures.server.EditActivity;

import crop.CropView;
import utils.MatrixUtils;
import v4.CropConfig;

import app.ui.base.BaseMvpFragment;

import mvp.MvpPresenter;
import mvp.MvpView;

/**
 * Fragment that shows R.layout.jfragmnet_fit. FitFragment_ViewBinding sends taps on buttonCancel,
 * btnEraser and buttonDone to onViewClicked.
 * The "Tool" tool (opened by ToolTask, tag "fitFragment"): the picture fitted into a square over a
 * blurred copy of itself that fills the square (backgroundBitmap, made by ToolTask). Fingers move
 * and zoom the view; with Eraser on, a stroke erases the picture down to the blurred copy (a
 * crop.CropView brush). Done hands the square to the editor.
 */
public class FitFragment extends BaseMvpFragment implements View.OnLayoutChangeListener {
    public Bitmap sourceBitmap;
    public Bitmap backgroundBitmap;
    public CropView cropView;

    @Override
    public int getLayoutId() {
        return R.layout.jfragmnet_fit;
    }

    @Override
    public MvpPresenter createPresenter() {
        return null;
    }

    @Override
    public MvpView createView() {
        return null;
    }

    /**
     * All three bound buttons call this method. Cancel closes the tool like the other tools do.
     */
    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buttonCancel:
                closeFragment();
                break;
            case R.id.btnEraser:
                cropView.zoomEnabled = !cropView.zoomEnabled;
                view.setSelected(!cropView.zoomEnabled);
                break;
            case R.id.buttonDone:
                Bitmap result = backgroundBitmap.copy(Bitmap.Config.ARGB_8888, true);
                new Canvas(result).drawBitmap(cropView.getCropBitmap(), 0, 0, null);
                ((EditActivity) activity).onBitmapEdited(result);
                closeFragment();
                break;
        }
    }

    @Override
    public void readArguments() {

    }

    @Override
    public void initViews() {
        int side = backgroundBitmap.getWidth();
        Bitmap layer = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        new Canvas(layer).drawBitmap(sourceBitmap, (side - sourceBitmap.getWidth()) / 2.0f, (side - sourceBitmap.getHeight()) / 2.0f, null);
        cropView = new CropView(activity, new CropConfig(activity, backgroundBitmap, null, null, null, null, null, 0, 0, 0));
        // The blurred copy shows fully under the picture, as in the result.
        cropView.backgroundPaint.setAlpha(255);
        cropView.setCropBitmap(layer);
        cropView.zoomEnabled = true;
        FrameLayout container = rootView.findViewById(R.id.fitContainer);
        container.addView(cropView);
        container.addOnLayoutChangeListener(this);
    }

    /**
     * The square fits the container whenever its size changes.
     */
    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        cropView.setupMatrix(MatrixUtils.getFitMatrix(backgroundBitmap, right - left, bottom - top));
    }

    @Override
    public void bindListeners() {

    }
}
