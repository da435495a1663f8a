package com.filter.pictures.stack.check.provider;

import android.view.View;

import butterknife.OnClick;

import com.filter.pictures.R;

import base.BaseFragment;

import contract.Callback;
import contract.FragmentHeaderConfig;

/**
 * Fragment that shows R.layout.jfragmnet_fit. FitFragment_ViewBinding sends taps on buttonCancel,
 * btnEraser and buttonDone to onViewClicked.
 */
public class FitFragment extends BaseFragment<Object, Object> {

    @Override
    public int getLayoutId() {
        return R.layout.jfragmnet_fit;
    }

    @Override
    public FragmentHeaderConfig getHeaderConfig() {
        return null;
    }

    @Override
    public Callback getCallback() {
        return null;
    }

    /**
     * All three bound buttons call this method. Its body is empty, so a tap on any of them has no
     * effect.
     */
    @OnClick
    public void onViewClicked(View view) {
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }
}
