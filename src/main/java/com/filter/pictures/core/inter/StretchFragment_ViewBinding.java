/*
 * Binds StretchFragment's five buttons to its single onViewClicked handler and later undoes that
 * binding. Each found view is kept in a field so unbind can clear the listener on exactly that
 * view, and target doubles as a marker that the binding is still live. The constructor must run on
 * the UI thread before any click, and unbind is allowed only once.
 */
package com.filter.pictures.core.inter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.filter.pictures.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StretchFragment_ViewBinding implements Unbinder {
  public StretchFragment target;

  public View buttonCancelView;
  public View btnUndoView;
  public View btnRedoView;
  public View btnDemoView;
  public View buttonDoneView;

  /**
   * Looks up five required views in source and sends their clicks to the target's onViewClicked.
   */
  @UiThread
  public StretchFragment_ViewBinding(final StretchFragment target, View source) {
    this.target = target;
    // findRequiredView throws if the id is missing from source, naming the bound method in its
    // message.
    buttonCancelView = Utils.findRequiredView(source, R.id.buttonCancel, "method 'onViewClicked'");
    // The debouncing listener suppresses rapid repeat taps, so a double tap on a button does not
    // run its action twice.
    buttonCancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed on, and onViewClicked picks the action by its id.
        target.onViewClicked(clickedView);
      }
    });
    btnUndoView = Utils.findRequiredView(source, R.id.btnUndo, "method 'onViewClicked'");
    btnUndoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    btnRedoView = Utils.findRequiredView(source, R.id.btnRedo, "method 'onViewClicked'");
    btnRedoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    btnDemoView = Utils.findRequiredView(source, R.id.btnDemo, "method 'onViewClicked'");
    btnDemoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    buttonDoneView = Utils.findRequiredView(source, R.id.buttonDone, "method 'onViewClicked'");
    buttonDoneView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws: target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners drops the anonymous listeners, which capture target, so the views no
    // longer keep the fragment reachable.
    buttonCancelView.setOnClickListener(null);
    buttonCancelView = null;
    btnUndoView.setOnClickListener(null);
    btnUndoView = null;
    btnRedoView.setOnClickListener(null);
    btnRedoView = null;
    btnDemoView.setOnClickListener(null);
    btnDemoView = null;
    buttonDoneView.setOnClickListener(null);
    buttonDoneView = null;
  }
}
