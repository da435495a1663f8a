/*
 * Binds BrushFragment's widgets from a layout view into the fragment's public fields, and wires
 * the cancel, undo, redo and apply buttons to the fragment's single onViewClicked handler. The
 * constructor does all the binding at once, and unbind reverses it by clearing the fields and
 * detaching the four click listeners. The two calls must come in that order. unbind may run only
 * once per binding, because a second call finds target already null and throws.
 */
package com.filter.pictures.stack.check.helper;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.filter.pictures.R;
import com.bramerel.editor.view.CircleSizePaint;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BrushFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  public BrushFragment target;

  /**
   * The four clickable views are kept so that unbind can remove their listeners after the
   * fragment's fields are already cleared.
   */
  public View cancelView;

  public View undoView;

  public View redoView;

  public View applyView;

  @UiThread
  public BrushFragment_ViewBinding(final BrushFragment fragment, View source) {
    this.target = fragment;

    // Reused for the four clickable views, each needed both for its field and for its listener.
    View view;
    fragment.layout = Utils.castView(Utils.findRequiredView(source, R.id.layout, "field 'layout'"), R.id.layout, "field 'layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
    fragment.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
    cancelView = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap on Apply cannot hand the
    // bitmap over twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All four buttons call the same method, which chooses the action by switching on the
        // clicked view's id.
        fragment.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUndo, "field 'btnUndo' and method 'onViewClicked'");
    fragment.btnUndo = Utils.castView(view, R.id.btnUndo, "field 'btnUndo'", ImageButton.class);
    undoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRedo, "field 'btnRedo' and method 'onViewClicked'");
    fragment.btnRedo = Utils.castView(view, R.id.btnRedo, "field 'btnRedo'", ImageButton.class);
    redoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonApply, "field 'buttonApply' and method 'onViewClicked'");
    fragment.buttonApply = Utils.castView(view, R.id.buttonApply, "field 'buttonApply'", ImageButton.class);
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    // The remaining widgets only get fields. Their listeners are set by the fragment itself in
    // initViews.
    fragment.skbSize = Utils.castView(Utils.findRequiredView(source, R.id.skbSize, "field 'skbSize'"), R.id.skbSize, "field 'skbSize'", SeekBar.class);
    fragment.tvSizeCount = Utils.castView(Utils.findRequiredView(source, R.id.tvSizeCount, "field 'tvSizeCount'"), R.id.tvSizeCount, "field 'tvSizeCount'", TextView.class);
    fragment.skbOpacity = Utils.castView(Utils.findRequiredView(source, R.id.skbOpacity, "field 'skbOpacity'"), R.id.skbOpacity, "field 'skbOpacity'", SeekBar.class);
    fragment.tvOpacityCount = Utils.castView(Utils.findRequiredView(source, R.id.tvOpacityCount, "field 'tvOpacityCount'"), R.id.tvOpacityCount, "field 'tvOpacityCount'", TextView.class);
    fragment.llSpDraw = Utils.castView(Utils.findRequiredView(source, R.id.supportFooter, "field 'llSpDraw'"), R.id.supportFooter, "field 'llSpDraw'", LinearLayout.class);
    fragment.rcvColor = Utils.castView(Utils.findRequiredView(source, R.id.rcvColor, "field 'rcvColor'"), R.id.rcvColor, "field 'rcvColor'", RecyclerView.class);
    fragment.rcvMenu = Utils.castView(Utils.findRequiredView(source, R.id.rcvMenu, "field 'rcvMenu'"), R.id.rcvMenu, "field 'rcvMenu'", RecyclerView.class);
    fragment.llSpEraser = Utils.castView(Utils.findRequiredView(source, R.id.supportFooterEraser, "field 'llSpEraser'"), R.id.supportFooterEraser, "field 'llSpEraser'", LinearLayout.class);
    fragment.sbSizeEraser = Utils.castView(Utils.findRequiredView(source, R.id.skbSizeEraser, "field 'sbSizeEraser'"), R.id.skbSizeEraser, "field 'sbSizeEraser'", SeekBar.class);
    fragment.tvCountEraser = Utils.castView(Utils.findRequiredView(source, R.id.tvSizeEraserCount, "field 'tvCountEraser'"), R.id.tvSizeEraserCount, "field 'tvCountEraser'", TextView.class);
    // maskUndo and maskRedo are typed as plain View, so no cast is needed. The fragment passes
    // them on to the paint view.
    fragment.maskUndo = Utils.findRequiredView(source, R.id.maskUndo, "field 'maskUndo'");
    fragment.maskRedo = Utils.findRequiredView(source, R.id.maskRedo, "field 'maskRedo'");
    fragment.circleSizePaint = Utils.castView(Utils.findRequiredView(source, R.id.circleSize, "field 'circleSizePaint'"), R.id.circleSize, "field 'circleSizePaint'", CircleSizePaint.class);
    fragment.btnPicker = Utils.castView(Utils.findRequiredView(source, R.id.btnPicker, "field 'btnPicker'"), R.id.btnPicker, "field 'btnPicker'", ImageButton.class);
    fragment.llReBrush = Utils.castView(Utils.findRequiredView(source, R.id.llReBrush, "field 'llReBrush'"), R.id.llReBrush, "field 'llReBrush'", RelativeLayout.class);
    fragment.fml_edit_sponsored = Utils.castView(Utils.findRequiredView(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'"), R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrushFragment fragment = this.target;
    // A null target means this binding was already released, so a second unbind throws.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so the guard above already holds even if a later step fails.
    this.target = null;

      // After this, any fragment code that still touches these widgets, such as the slider
      // listeners, would get a null.
      fragment.layout = null;
      fragment.buttonCancel = null;
      fragment.btnUndo = null;
      fragment.btnRedo = null;
      fragment.buttonApply = null;
      fragment.skbSize = null;
      fragment.tvSizeCount = null;
      fragment.skbOpacity = null;
      fragment.tvOpacityCount = null;
      fragment.llSpDraw = null;
      fragment.rcvColor = null;
      fragment.rcvMenu = null;
      fragment.llSpEraser = null;
      fragment.sbSizeEraser = null;
      fragment.tvCountEraser = null;
      fragment.maskUndo = null;
      fragment.maskRedo = null;
      fragment.circleSizePaint = null;
      fragment.btnPicker = null;
      fragment.llReBrush = null;
      fragment.fml_edit_sponsored = null;

    // The anonymous listeners capture the fragment, so removing them stops the views from keeping
    // it reachable.
    cancelView.setOnClickListener(null);
    cancelView = null;
    undoView.setOnClickListener(null);
    undoView = null;
    redoView.setOnClickListener(null);
    redoView = null;
    applyView.setOnClickListener(null);
    applyView = null;
  }
}
