/*
 * Wires a FreeCropFragment to its inflated layout. The constructor looks up each required view by
 * id and stores it in the matching fragment field. For ten buttons it also installs a debouncing
 * click listener that forwards the tapped view to the fragment's onViewClicked. Those ten views
 * are kept in this object's own fields, because unbind clears the fragment's fields first and then
 * needs the views to detach their listeners. A binding is meant to be built once and unbound once;
 * unbind marks it spent by nulling target.
 */
package com.filter.pictures.core.inter.ads;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.filter.pictures.R;

/**
 * Binds FreeCropFragment's views to its fields and sends the clicks of its ten buttons to
 * onViewClicked. As no annotation processor runs, it must follow the fragment's
 * @BindView and @OnClick ids.
 */
public class FreeCropFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. unbind sets it to null, and that null is also what makes a second unbind
   * fail.
   */
  public FreeCropFragment target;

  /**
   * Each of these ten fields holds the raw view for one clickable button. This object holds its
   * own reference because the fragment's copy is already null by the time unbind removes the
   * listener.
   */
  public View btnUndoView;

  public View btnRedoView;

  public View btnZoomView;

  public View btnRedrawView;

  public View btnEraserView;

  public View btnClearView;

  public View btnCancelCropView;

  public View btnNextView;

  public View btnBackView;

  public View btnDoneView;

  /**
   * findRequiredView throws if an id is missing from the inflated layout, castView if the view is
   * not of the field's class.
   */
  @UiThread
  public FreeCropFragment_ViewBinding(final FreeCropFragment target, View source) {
    // Stored first so unbind can find the fragment even if a later lookup in this constructor
    // throws partway.
    this.target = target;

    // Reused for each clickable button. findRequiredView returns a plain View, so the same object
    // can receive the listener and then be cast for the typed field.
    View view;
    // Views that need no click handling are found and cast in one call. The quoted text names the
    // field in the error raised when the lookup or cast fails.
    target.progressNext = Utils.findRequiredViewAsType(source, R.id.progress_next, "field 'progressNext'", ProgressBar.class);
    target.rootImage = Utils.findRequiredViewAsType(source, R.id.rl_pick_path, "field 'rootImage'", RelativeLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", RelativeLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", ConstraintLayout.class);
    target.fmlEditSponsored = Utils.findRequiredViewAsType(source, R.id.fml_edit_sponsored, "field 'fmlEditSponsored'", FrameLayout.class);
    target.llEditSponsored = Utils.findRequiredViewAsType(source, R.id.ll_edit_sponsored, "field 'llEditSponsored'", LinearLayout.class);
    target.llBottomEraser = Utils.findRequiredViewAsType(source, R.id.bottom_eraser, "field 'llBottomEraser'", LinearLayout.class);
    target.llTopEraser = Utils.findRequiredViewAsType(source, R.id.top_eraser, "field 'llTopEraser'", RelativeLayout.class);
    // The description names both the field and onViewClicked, because this view serves both.
    view = Utils.findRequiredView(source, R.id.btnUndo, "field 'btnUndo' and method 'onViewClicked'");
    target.btnUndo = Utils.castView(view, R.id.btnUndo, "field 'btnUndo'", ImageButton.class);
    // Kept so unbind can detach this button's listener.
    btnUndoView = view;
    // ButterKnife's debouncing listener ignores further clicks, on this or any other debounced
    // view, until the main thread runs the re-enable it posts. A quick double tap therefore
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The fragment receives the clicked view itself, so onViewClicked must tell the ten
        // buttons apart, for example by id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRedo, "field 'btnRedo' and method 'onViewClicked'");
    target.btnRedo = Utils.castView(view, R.id.btnRedo, "field 'btnRedo'", ImageButton.class);
    btnRedoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnZoom, "field 'btnZoom' and method 'onViewClicked'");
    // Zoom, redraw, eraser and clear are LinearLayouts rather than ImageButtons, yet they route to
    // the same onViewClicked as the image buttons.
    target.btnZoom = Utils.castView(view, R.id.btnZoom, "field 'btnZoom'", LinearLayout.class);
    btnZoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRedraw, "field 'btnRedraw' and method 'onViewClicked'");
    target.btnRedraw = Utils.castView(view, R.id.btnRedraw, "field 'btnRedraw'", LinearLayout.class);
    btnRedrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEraser, "field 'btnEraser' and method 'onViewClicked'");
    target.btnEraser = Utils.castView(view, R.id.btnEraser, "field 'btnEraser'", LinearLayout.class);
    btnEraserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // btnCut is bound as a field only. It gets no listener here and has no view kept for unbind.
    target.btnCut = Utils.findRequiredViewAsType(source, R.id.btn_cut, "field 'btnCut'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnClear, "field 'btnClear' and method 'onViewClicked'");
    target.btnClear = Utils.castView(view, R.id.btnClear, "field 'btnClear'", LinearLayout.class);
    btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Cancel, next, back and done follow the same pattern: find, cast, keep the view, then attach
    // the debounced listener.
    view = Utils.findRequiredView(source, R.id.btnCancelCrop, "field 'btnCancelCrop' and method 'onViewClicked'");
    target.btnCancelCrop = Utils.castView(view, R.id.btnCancelCrop, "field 'btnCancelCrop'", ImageButton.class);
    btnCancelCropView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", ImageButton.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'onViewClicked'");
    target.btnDone = Utils.castView(view, R.id.btnDone, "field 'btnDone'", ImageButton.class);
    btnDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining lookups are icons, labels, masks and the two seek bars. None of them gets a
    // listener, so unbind only nulls their fields.
    target.imvRedraw = Utils.findRequiredViewAsType(source, R.id.imv_redraw, "field 'imvRedraw'", ImageView.class);
    target.imvEraser = Utils.findRequiredViewAsType(source, R.id.imv_eraser, "field 'imvEraser'", ImageView.class);
    target.imvZoom = Utils.findRequiredViewAsType(source, R.id.imv_zoom, "field 'imvZoom'", ImageView.class);
    target.textRedraw = Utils.findRequiredViewAsType(source, R.id.txt_redraw, "field 'textRedraw'", TextView.class);
    target.textEraser = Utils.findRequiredViewAsType(source, R.id.txt_eraser, "field 'textEraser'", TextView.class);
    target.textZoom = Utils.findRequiredViewAsType(source, R.id.txt_zoom, "field 'textZoom'", TextView.class);
    target.imageCut = Utils.findRequiredViewAsType(source, R.id.image_cut, "field 'imageCut'", ImageView.class);
    target.textCut = Utils.findRequiredViewAsType(source, R.id.txt_cut, "field 'textCut'", TextView.class);
    target.imageClear = Utils.findRequiredViewAsType(source, R.id.image_clear, "field 'imageClear'", ImageView.class);
    target.textClear = Utils.findRequiredViewAsType(source, R.id.txt_clear, "field 'textClear'", TextView.class);
    // The field name and the id differ here (previewSizeAndHardness against img_preview). The id
    // must match the layout; the field name only has to match the fragment.
    target.previewSizeAndHardness = Utils.findRequiredViewAsType(source, R.id.img_preview, "field 'previewSizeAndHardness'", ImageView.class);
    target.maskUndo = Utils.findRequiredViewAsType(source, R.id.mask_undo, "field 'maskUndo'", View.class);
    target.maskRedo = Utils.findRequiredViewAsType(source, R.id.mask_redo, "field 'maskRedo'", View.class);
    target.seekBarHardness = Utils.findRequiredViewAsType(source, R.id.seek_bar_hardness, "field 'seekBarHardness'", SeekBar.class);
    target.seekBarSize = Utils.findRequiredViewAsType(source, R.id.seek_bar_size, "field 'seekBarSize'", SeekBar.class);
    target.textHardness = Utils.findRequiredViewAsType(source, R.id.txt_hardness, "field 'textHardness'", TextView.class);
    target.textSize = Utils.findRequiredViewAsType(source, R.id.txt_size, "field 'textSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Local copy, because this.target is nulled before the fragment's fields are cleared.
    FreeCropFragment target = this.target;
    // A second unbind throws: target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the clears makes the check above throw on any later call, even if a
    // step below fails.
    this.target = null;

    // Every field the constructor set is cleared, including btnCut and the views with no listener,
    // so the fragment no longer holds views from the destroyed layout.
    target.progressNext = null;
    target.rootImage = null;
    target.llBottom = null;
    target.llTop = null;
    target.fmlEditSponsored = null;
    target.llEditSponsored = null;
    target.llBottomEraser = null;
    target.llTopEraser = null;
    target.btnUndo = null;
    target.btnRedo = null;
    target.btnZoom = null;
    target.btnRedraw = null;
    target.btnEraser = null;
    target.btnCut = null;
    target.btnClear = null;
    target.btnCancelCrop = null;
    target.btnNext = null;
    target.btnBack = null;
    target.btnDone = null;
    target.imvRedraw = null;
    target.imvEraser = null;
    target.imvZoom = null;
    target.textRedraw = null;
    target.textEraser = null;
    target.textZoom = null;
    target.imageCut = null;
    target.textCut = null;
    target.imageClear = null;
    target.textClear = null;
    target.previewSizeAndHardness = null;
    target.maskUndo = null;
    target.maskRedo = null;
    target.seekBarHardness = null;
    target.seekBarSize = null;
    target.textHardness = null;
    target.textSize = null;

    // Listeners come off through the views kept here, because the fragment's fields are null by
    // this point. Each kept reference is dropped right after its listener is removed.
    btnUndoView.setOnClickListener(null);
    btnUndoView = null;
    btnRedoView.setOnClickListener(null);
    btnRedoView = null;
    btnZoomView.setOnClickListener(null);
    btnZoomView = null;
    btnRedrawView.setOnClickListener(null);
    btnRedrawView = null;
    btnEraserView.setOnClickListener(null);
    btnEraserView = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;
    btnCancelCropView.setOnClickListener(null);
    btnCancelCropView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    // Last of the ten buttons. After this the binding holds neither the fragment nor any view.
    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
  }
}
