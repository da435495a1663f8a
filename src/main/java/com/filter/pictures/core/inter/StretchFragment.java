package com.filter.pictures.core.inter;

import android.view.View;

import app.ui.base.BaseMvpFragment;

import butterknife.OnClick;

import com.filter.pictures.R;

import mvp.MvpPresenter;
import mvp.MvpView;

/**
 * The liquify (stretch) screen: Cancel, Undo, Redo, Demo and Done, bound by
 * StretchFragment_ViewBinding to onViewClicked.
 */
public class StretchFragment extends BaseMvpFragment {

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
    }

    @Override
    public void bindListeners() {
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buttonCancel:
                closeFragment();
                break;
            case R.id.btnUndo:
            case R.id.btnRedo:
            case R.id.btnDemo:
            case R.id.buttonDone:
                // TODO(gap): the liquify editor's buttons (its warp surface is the TODO(gap) of
                // StretchActivity, which EditActivity starts for liquify): Undo/Redo step through
                // the warp history, Demo shows the unwarped picture while held, Done hands the
                // warped picture back.
                break;
        }
    }
}
