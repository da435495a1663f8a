package com.filter.pictures.core.inter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.filter.pictures.R;

import binding.ClickListener;
import binding.ViewBinder;

/**
 * Binding object for StretchFragment, exposed through ButterKnife's Unbinder interface.
 */
public class StretchFragment_ViewBinding implements Unbinder {
  /**
   * These fields keep the bound views reachable after construction, one per button id.
   */
  public View buttonCancelView;
  public View btnUndoView;
  public View btnRedoView;
  public View btnDemoView;
  public View buttonDoneView;

  /**
   * Looks up five required views in source and gives each a click listener; target is never read
   * here.
   */
  @UiThread
  public StretchFragment_ViewBinding(StretchFragment target, View source) {
    buttonCancelView = ViewBinder.findRequiredView(source, R.id.buttonCancel, "method 'onViewClicked'");
    buttonCancelView.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        // StretchFragment has no onViewClicked handler
        throw null;
      }
    });
    btnUndoView = ViewBinder.findRequiredView(source, R.id.btnUndo, "method 'onViewClicked'");
    btnUndoView.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        throw null;
      }
    });
    btnRedoView = ViewBinder.findRequiredView(source, R.id.btnRedo, "method 'onViewClicked'");
    btnRedoView.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        throw null;
      }
    });
    btnDemoView = ViewBinder.findRequiredView(source, R.id.btnDemo, "method 'onViewClicked'");
    btnDemoView.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        throw null;
      }
    });
    buttonDoneView = ViewBinder.findRequiredView(source, R.id.buttonDone, "method 'onViewClicked'");
    buttonDoneView.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        throw null;
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
