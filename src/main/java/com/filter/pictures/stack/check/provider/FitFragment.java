package com.filter.pictures.stack.check.provider;

import android.view.View;

import butterknife.OnClick;

import com.filter.pictures.R;

import app.ui.base.BaseMvpFragment;

import mvp.MvpPresenter;
import mvp.MvpView;

/**
 * Fragment that shows R.layout.jfragmnet_fit. FitFragment_ViewBinding sends taps on buttonCancel,
 * btnEraser and buttonDone to onViewClicked.
 */
public class FitFragment extends BaseMvpFragment {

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
            case R.id.buttonDone:
                // TODO(gap): the Fit tool's work is missing (nothing in this build opens it: EditActivity
                // only names the tag "fitFragment"): Eraser must switch to an eraser brush over the
                // fitted picture, and Done hand the result to EditActivity.onBitmapEdited and pop the
                // back stack, as the other tools do.
                break;
        }
    }

    @Override
    public void readArguments() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void bindListeners() {

    }
}
