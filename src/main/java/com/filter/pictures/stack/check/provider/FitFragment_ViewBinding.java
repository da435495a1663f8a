/*
 * Butter Knife binding for FitFragment. The constructor finds buttonCancel, btnEraser and
 * buttonDone in source, keeps each view and sends its taps to FitFragment.onViewClicked. unbind
 * removes those listeners, drops every reference and can run only once for each binding.
 */
package com.filter.pictures.stack.check.provider;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.filter.pictures.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FitFragment_ViewBinding implements Unbinder {
    public FitFragment target;

    /**
     * Kept only so that unbind can take the click listeners off again.
     */
    public View viewButtonCancel;
    public View viewBtnEraser;
    public View viewButtonDone;

    @UiThread
    public FitFragment_ViewBinding(final FitFragment fragment, View source) {
        this.target = fragment;

        View view;
        // findRequiredView throws if the layout lacks the id, and the string names what needed it
        // in that error.
        view = Utils.findRequiredView(source, R.id.buttonCancel, "method 'onViewClicked'");
        this.viewButtonCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnEraser, "method 'onViewClicked'");
        this.viewBtnEraser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonDone, "method 'onViewClicked'");
        this.viewButtonDone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Because target is cleared first, a second unbind throws instead of touching the views
        // again.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            this.viewButtonCancel.setOnClickListener(null);
            this.viewButtonCancel = null;
            this.viewBtnEraser.setOnClickListener(null);
            this.viewBtnEraser = null;
            this.viewButtonDone.setOnClickListener(null);
            this.viewButtonDone = null;
        }
    }
}
