/*
 * Shows the StretchActivity's picture in a WarpView and routes the screen's buttons: Undo, Redo
 * and Demo act on the warp view directly, while Cancel and Done hand the click to the activity,
 * Done first writing the warped bitmap back into the activity's bitmap field.
 */
package com.filter.pictures.core.inter;

import android.view.View;

import app.ui.base.BaseMvpFragment;

import butterknife.OnClick;

import com.filter.pictures.R;
import com.filter.pictures.datasource.pack.StretchActivity;

import mvp.MvpPresenter;
import mvp.MvpView;

/**
 * The liquify (stretch) screen of StretchActivity: the picture in a WarpView, and Cancel, Undo,
 * Redo, Demo and Done, bound by StretchFragment_ViewBinding to onViewClicked.
 */
public class StretchFragment extends BaseMvpFragment {
    public WarpView warpView;

    @Override
    public int getLayoutId() {
        return R.layout.jfragment_stretch;
    }

    @Override
    public MvpPresenter createPresenter() {
        return null;
    }

    @Override
    public MvpView createView() {
        return null;
    }

    @Override
    public void readArguments() {
    }

    @Override
    public void initViews() {
        // warpView stays null until initViews runs, and every click case except Cancel uses it.
        warpView = rootView.findViewById(R.id.warpView);
        // The host must be a StretchActivity, or this cast throws ClassCastException.
        warpView.setBitmap(((StretchActivity) activity).bitmap);
    }

    @Override
    public void bindListeners() {
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buttonCancel:
                ((StretchActivity) activity).onClick(view);
                break;
            case R.id.btnUndo:
                warpView.undo();
                break;
            case R.id.btnRedo:
                warpView.redo();
                break;
            case R.id.btnDemo:
                // Shows the picture as it was opened, until the next tap.
                warpView.showOriginal = !warpView.showOriginal;
                view.setSelected(warpView.showOriginal);
                warpView.invalidate();
                break;
            // The bitmap is stored before the activity's onClick runs, so that handler already
            // sees the warped result.
            case R.id.buttonDone:
                ((StretchActivity) activity).bitmap = warpView.bitmap;
                ((StretchActivity) activity).onClick(view);
                break;
        }
    }
}
