/*
 * Connects StickerFragment to its inflated layout. The constructor looks up each view by resource
 * id and stores it in a fragment field, casting it when the field needs a specific type. It gives
 * eleven clickable views a debounced listener, and each listener hands the view back to the
 * fragment's onViewClicked. unbind undoes this: it nulls the fragment fields, detaches the eleven
 * listeners and drops its own references. unbind may be called only once per constructed instance;
 * a second call throws.
 */
package com.filter.pictures.server.reflect;

import com.filter.pictures.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bramerel.editor.view.CircleSizePaint;

import butterknife.internal.Utils;

/**
 * One instance belongs to one fragment and one root view; the constructor and unbind are the only
 * entry points, and every listener created here holds the fragment rather than this binding.
 */
public class StickerFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; unbind uses null as its "already cleared"
     * marker, so nothing else should reset it.
     */
    public StickerFragment target;
    /**
     * The eleven View fields keep the clickable views in this object, so unbind can still detach
     * their listeners after it has nulled the matching fragment fields.
     */
    public View cancelView;
    public View doneView;
    public View rotateLeftView;
    public View rotateRightView;
    public View verticalView;
    public View horizontalView;
    public View eraserLayoutView;
    public View zoomView;
    public View reDrawLayoutView;
    public View undoView;
    public View redoView;

    /**
     * If any id is missing or has the wrong type, the Utils lookups throw IllegalStateException,
     * and construction stops with target and all earlier fields and listeners already assigned.
     */
    public StickerFragment_ViewBinding(StickerFragment stickerFragment, View view) {
        this.target = stickerFragment;
        // findRequiredViewAsType finds and casts in one step; the quoted description is used only
        // to build the exception message when the lookup fails.
        stickerFragment.mainEditorView = Utils.findRequiredViewAsType(view, R.id.main_editor_view, "field 'mainEditorView'", RelativeLayout.class);
        // Clickable views follow a fixed pattern: look up the view, assign the fragment field,
        // keep a copy here for unbind, then attach a listener that carries the fragment.
        View cancel = Utils.findRequiredView(view, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
        // buttonCancel is stored as a plain View, so no castView check is made; buttonDone,
        // buttonUndo, buttonRedo and doneEraser are bound the same way.
        stickerFragment.buttonCancel = cancel;
        this.cancelView = cancel;
        // The listener gets the fragment, not the view; it passes the clicked view on, so
        // onViewClicked must tell the buttons apart by the view it receives.
        cancel.setOnClickListener(new CancelClickListener(stickerFragment));
        View done = Utils.findRequiredView(view, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'");
        stickerFragment.buttonDone = done;
        this.doneView = done;
        done.setOnClickListener(new DoneClickListener(stickerFragment));
        View rotateLeft = Utils.findRequiredView(view, R.id.buttonRotateLeft, "field 'buttonRotateLeft' and method 'onViewClicked'");
        // castView checks that the found view is an ImageButton and throws IllegalStateException
        // with this description if it is not; the uncast reference is what gets kept for unbind.
        stickerFragment.buttonRotateLeft = Utils.castView(rotateLeft, R.id.buttonRotateLeft, "field 'buttonRotateLeft'", ImageButton.class);
        this.rotateLeftView = rotateLeft;
        rotateLeft.setOnClickListener(new RotateLeftClickListener(stickerFragment));
        View rotateRight = Utils.findRequiredView(view, R.id.buttonRotateRight, "field 'buttonRotateRight' and method 'onViewClicked'");
        stickerFragment.buttonRotateRight = Utils.castView(rotateRight, R.id.buttonRotateRight, "field 'buttonRotateRight'", ImageButton.class);
        this.rotateRightView = rotateRight;
        rotateRight.setOnClickListener(new RotateRightClickListener(stickerFragment));
        View vertical = Utils.findRequiredView(view, R.id.buttonVertical, "field 'buttonVertical' and method 'onViewClicked'");
        stickerFragment.buttonVertical = Utils.castView(vertical, R.id.buttonVertical, "field 'buttonVertical'", ImageButton.class);
        this.verticalView = vertical;
        // Each clickable view gets its own listener instance, so all eleven listeners share only
        // the fragment reference.
        vertical.setOnClickListener(new VerticalClickListener(stickerFragment));
        View horizontal = Utils.findRequiredView(view, R.id.buttonHorizontal, "field 'buttonHorizontal' and method 'onViewClicked'");
        stickerFragment.buttonHorizontal = Utils.castView(horizontal, R.id.buttonHorizontal, "field 'buttonHorizontal'", ImageButton.class);
        this.horizontalView = horizontal;
        horizontal.setOnClickListener(new HorizontalClickListener(stickerFragment));
        // From here on, views with no click handling are only looked up and cast; unbind nulls
        // these fields but has no listener to detach for them.
        stickerFragment.applyHeader = Utils.castView(Utils.findRequiredView(view, R.id.applyHeader, "field 'applyHeader'"), R.id.applyHeader, "field 'applyHeader'", LinearLayout.class);
        stickerFragment.rcyTopicSticker = Utils.castView(Utils.findRequiredView(view, R.id.rcy_topic_sticker, "field 'rcyTopicSticker'"), R.id.rcy_topic_sticker, "field 'rcyTopicSticker'", RecyclerView.class);
        stickerFragment.rcyDetails = Utils.castView(Utils.findRequiredView(view, R.id.rcyDetails, "field 'rcyDetails'"), R.id.rcyDetails, "field 'rcyDetails'", RecyclerView.class);
        stickerFragment.llStickerGroup = Utils.castView(Utils.findRequiredView(view, R.id.ll_sticker_group, "field 'llStickerGroup'"), R.id.ll_sticker_group, "field 'llStickerGroup'", ConstraintLayout.class);
        stickerFragment.llOptionMenu = Utils.castView(Utils.findRequiredView(view, R.id.ll_option_menu, "field 'llOptionMenu'"), R.id.ll_option_menu, "field 'llOptionMenu'", LinearLayout.class);
        // Each option panel and its matching content area, such as llOptionSkew and llSkew, is
        // bound to a separate field, and several of them are ConstraintLayouts where others are
        // RelativeLayouts, so the field types must match the layout file.
        stickerFragment.llOptionSkew = Utils.castView(Utils.findRequiredView(view, R.id.ll_option_skew, "field 'llOptionSkew'"), R.id.ll_option_skew, "field 'llOptionSkew'", ConstraintLayout.class);
        stickerFragment.llOptionEraser = Utils.castView(Utils.findRequiredView(view, R.id.ll_option_eraser, "field 'llOptionEraser'"), R.id.ll_option_eraser, "field 'llOptionEraser'", LinearLayout.class);
        stickerFragment.llOptionBlur = Utils.castView(Utils.findRequiredView(view, R.id.ll_option_blur, "field 'llOptionBlur'"), R.id.ll_option_blur, "field 'llOptionBlur'", ConstraintLayout.class);
        stickerFragment.llOptionTransparent = Utils.castView(Utils.findRequiredView(view, R.id.ll_option_transparent, "field 'llOptionTransparent'"), R.id.ll_option_transparent, "field 'llOptionTransparent'", ConstraintLayout.class);
        stickerFragment.llOptionRotate = Utils.castView(Utils.findRequiredView(view, R.id.ll_option_rotate, "field 'llOptionRotate'"), R.id.ll_option_rotate, "field 'llOptionRotate'", ConstraintLayout.class);
        stickerFragment.llSkew = Utils.castView(Utils.findRequiredView(view, R.id.ll_skew, "field 'llSkew'"), R.id.ll_skew, "field 'llSkew'", RelativeLayout.class);
        stickerFragment.llEraser = Utils.castView(Utils.findRequiredView(view, R.id.ll_eraser, "field 'llEraser'"), R.id.ll_eraser, "field 'llEraser'", RelativeLayout.class);
        stickerFragment.llBlur = Utils.castView(Utils.findRequiredView(view, R.id.ll_blur, "field 'llBlur'"), R.id.ll_blur, "field 'llBlur'", ConstraintLayout.class);
        stickerFragment.llAdjust = Utils.castView(Utils.findRequiredView(view, R.id.ll_adjust, "field 'llAdjust'"), R.id.ll_adjust, "field 'llAdjust'", ConstraintLayout.class);
        stickerFragment.llEffect = Utils.castView(Utils.findRequiredView(view, R.id.ll_effect, "field 'llEffect'"), R.id.ll_effect, "field 'llEffect'", ConstraintLayout.class);
        stickerFragment.llTransparent = Utils.castView(Utils.findRequiredView(view, R.id.ll_transparent, "field 'llTransparent'"), R.id.ll_transparent, "field 'llTransparent'", RelativeLayout.class);
        stickerFragment.llRotate = Utils.castView(Utils.findRequiredView(view, R.id.ll_rotate, "field 'llRotate'"), R.id.ll_rotate, "field 'llRotate'", RelativeLayout.class);
        stickerFragment.llColor = Utils.castView(Utils.findRequiredView(view, R.id.ll_color, "field 'llColor'"), R.id.ll_color, "field 'llColor'", RelativeLayout.class);
        // The click listener goes on the imvEraserll container; the icon and label inside it
        // (imvEraser, txtEraser) are bound separately, lower down, without listeners.
        View eraserLayout = Utils.findRequiredView(view, R.id.imvEraserll, "field 'imvEraserll' and method 'onViewClicked'");
        stickerFragment.imvEraserll = Utils.castView(eraserLayout, R.id.imvEraserll, "field 'imvEraserll'", LinearLayout.class);
        this.eraserLayoutView = eraserLayout;
        eraserLayout.setOnClickListener(new EraserLayoutClickListener(stickerFragment));
        // btZoom is cast to LinearLayout, so in the layout it is a container rather than a button
        // widget.
        View zoom = Utils.findRequiredView(view, R.id.btZoom, "field 'btZoom' and method 'onViewClicked'");
        stickerFragment.btZoom = Utils.castView(zoom, R.id.btZoom, "field 'btZoom'", LinearLayout.class);
        this.zoomView = zoom;
        zoom.setOnClickListener(new ZoomClickListener(stickerFragment));
        // llOptionColor is the panel that OptionColorClickListener makes visible, so it must be
        // bound before that listener can run.
        stickerFragment.llOptionColor = Utils.castView(Utils.findRequiredView(view, R.id.ll_option_color, "field 'llOptionColor'"), R.id.ll_option_color, "field 'llOptionColor'", ConstraintLayout.class);
        stickerFragment.imvEraser = Utils.castView(Utils.findRequiredView(view, R.id.imvEraser, "field 'imvEraser'"), R.id.imvEraser, "field 'imvEraser'", ImageView.class);
        stickerFragment.txtEraser = Utils.castView(Utils.findRequiredView(view, R.id.txtEraser, "field 'txtEraser'"), R.id.txtEraser, "field 'txtEraser'", TextView.class);
        // Like the eraser block, the redraw container gets the listener, while imvReDraw and
        // textReDraw inside it are bound without listeners.
        View reDrawLayout = Utils.findRequiredView(view, R.id.imvReDrawll, "field 'imvReDrawll' and method 'onViewClicked'");
        stickerFragment.imvReDrawll = Utils.castView(reDrawLayout, R.id.imvReDrawll, "field 'imvReDrawll'", LinearLayout.class);
        this.reDrawLayoutView = reDrawLayout;
        reDrawLayout.setOnClickListener(new ReDrawLayoutClickListener(stickerFragment));
        stickerFragment.imvReDraw = Utils.castView(Utils.findRequiredView(view, R.id.imvReDraw, "field 'imvReDraw'"), R.id.imvReDraw, "field 'imvReDraw'", ImageView.class);
        stickerFragment.textReDraw = Utils.castView(Utils.findRequiredView(view, R.id.textReDraw, "field 'textReDraw'"), R.id.textReDraw, "field 'textReDraw'", TextView.class);
        stickerFragment.imvZoom = Utils.castView(Utils.findRequiredView(view, R.id.imvZoom, "field 'imvZoom'"), R.id.imvZoom, "field 'imvZoom'", ImageView.class);
        // The id txtZoom is bound to the field named textZoom; the id and the field name differ,
        // so a rename must change both places.
        stickerFragment.textZoom = Utils.castView(Utils.findRequiredView(view, R.id.txtZoom, "field 'textZoom'"), R.id.txtZoom, "field 'textZoom'", TextView.class);
        stickerFragment.resetSkew = Utils.castView(Utils.findRequiredView(view, R.id.reset_skew, "field 'resetSkew'"), R.id.reset_skew, "field 'resetSkew'", ConstraintLayout.class);
        stickerFragment.doneSkew = Utils.castView(Utils.findRequiredView(view, R.id.done_skew, "field 'doneSkew'"), R.id.done_skew, "field 'doneSkew'", ImageButton.class);
        // doneEraser is kept as a plain View with no cast, unlike the other done buttons, which
        // are checked as ImageButton.
        stickerFragment.doneEraser = Utils.findRequiredView(view, R.id.done_eraser, "field 'doneEraser'");
        stickerFragment.doneTransparent = Utils.castView(Utils.findRequiredView(view, R.id.doneTransparent, "field 'doneTransparent'"), R.id.doneTransparent, "field 'doneTransparent'", ImageButton.class);
        stickerFragment.doneBlur = Utils.castView(Utils.findRequiredView(view, R.id.doneBlur, "field 'doneBlur'"), R.id.doneBlur, "field 'doneBlur'", ImageButton.class);
        stickerFragment.doneRotate = Utils.castView(Utils.findRequiredView(view, R.id.doneRotate, "field 'doneRotate'"), R.id.doneRotate, "field 'doneRotate'", ImageButton.class);
        // Undo and redo, like cancel and done, are stored on the fragment uncast and get listeners
        // that forward to onViewClicked.
        View undo = Utils.findRequiredView(view, R.id.buttonUndo, "field 'buttonUndo' and method 'onViewClicked'");
        stickerFragment.buttonUndo = undo;
        this.undoView = undo;
        undo.setOnClickListener(new UndoClickListener(stickerFragment));
        View redo = Utils.findRequiredView(view, R.id.buttonRedo, "field 'buttonRedo' and method 'onViewClicked'");
        stickerFragment.buttonRedo = redo;
        this.redoView = redo;
        redo.setOnClickListener(new RedoClickListener(stickerFragment));
        // layoutBottomSticker is the panel that StickerToggleClickListener fades in and out by
        // animating its alpha.
        stickerFragment.layoutBottomSticker = Utils.castView(Utils.findRequiredView(view, R.id.layout_bottom_sticker, "field 'layoutBottomSticker'"), R.id.layout_bottom_sticker, "field 'layoutBottomSticker'", FrameLayout.class);
        stickerFragment.flEraserSticker = Utils.castView(Utils.findRequiredView(view, R.id.fl_eraser_sticker, "field 'flEraserSticker'"), R.id.fl_eraser_sticker, "field 'flEraserSticker'", FrameLayout.class);
        // The field name fml_edit_sponsored is used as it stands; the description string repeats
        // it for the error message.
        stickerFragment.fml_edit_sponsored = Utils.castView(Utils.findRequiredView(view, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'"), R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
        // Two AppCompatSeekBar fields (opacity and blur) and, further down, two framework SeekBar
        // fields (size and hardness) are cast to different classes, so each layout element must
        // use the class its field expects.
        stickerFragment.skbStickerOpacity = Utils.castView(Utils.findRequiredView(view, R.id.skb_sticker_opacity, "field 'skbStickerOpacity'"), R.id.skb_sticker_opacity, "field 'skbStickerOpacity'", AppCompatSeekBar.class);
        stickerFragment.sbBlur = Utils.castView(Utils.findRequiredView(view, R.id.sb_blur, "field 'sbBlur'"), R.id.sb_blur, "field 'sbBlur'", AppCompatSeekBar.class);
        // btnShopSticker is shared state: the confirm, blur-done, colour-option and sticker-toggle
        // listeners change its visibility or image, so all of them need this binding to have run
        // first.
        stickerFragment.btnShopSticker = Utils.castView(Utils.findRequiredView(view, R.id.btn_shop_sticker, "field 'btnShopSticker'"), R.id.btn_shop_sticker, "field 'btnShopSticker'", ImageButton.class);
        stickerFragment.llShop = Utils.castView(Utils.findRequiredView(view, R.id.ll_shop, "field 'llShop'"), R.id.ll_shop, "field 'llShop'", RelativeLayout.class);
        stickerFragment.reColor = Utils.castView(Utils.findRequiredView(view, R.id.reColor, "field 'reColor'"), R.id.reColor, "field 'reColor'", RecyclerView.class);
        stickerFragment.btnPicker = Utils.castView(Utils.findRequiredView(view, R.id.btn_picker, "field 'btnPicker'"), R.id.btn_picker, "field 'btnPicker'", ImageButton.class);
        stickerFragment.btnBackColor = Utils.castView(Utils.findRequiredView(view, R.id.btn_back_color, "field 'btnBackColor'"), R.id.btn_back_color, "field 'btnBackColor'", ImageButton.class);
        stickerFragment.seekBarSize = Utils.castView(Utils.findRequiredView(view, R.id.seekBarSize, "field 'seekBarSize'"), R.id.seekBarSize, "field 'seekBarSize'", SeekBar.class);
        stickerFragment.seekBarHardness = Utils.castView(Utils.findRequiredView(view, R.id.seek_bar_hardness, "field 'seekBarHardness'"), R.id.seek_bar_hardness, "field 'seekBarHardness'", SeekBar.class);
        // CircleSizePaint is a custom view class; castView throws if the layout supplies a
        // different class under this id.
        stickerFragment.circleSizePaint = Utils.castView(Utils.findRequiredView(view, R.id.circleSizePaint, "field 'circleSizePaint'"), R.id.circleSizePaint, "field 'circleSizePaint'", CircleSizePaint.class);
    }

    /**
     * The null check on target makes unbind one-shot: the first call clears everything and
     * returns, and any later call reaches the throw at the end.
     */
    @Override
    public final void unbind() {
        StickerFragment stickerFragment = this.target;
        if (stickerFragment != null) {
            // target is cleared before the field-by-field work, so that work runs only once per
            // binding.
            this.target = null;
            // Nulls each fragment field the constructor assigned, in the same order, so the
            // fragment keeps no references into the old view tree.
            stickerFragment.mainEditorView = null;
            stickerFragment.buttonCancel = null;
            stickerFragment.buttonDone = null;
            stickerFragment.buttonRotateLeft = null;
            stickerFragment.buttonRotateRight = null;
            stickerFragment.buttonVertical = null;
            stickerFragment.buttonHorizontal = null;
            stickerFragment.applyHeader = null;
            stickerFragment.rcyTopicSticker = null;
            stickerFragment.rcyDetails = null;
            stickerFragment.llStickerGroup = null;
            stickerFragment.llOptionMenu = null;
            stickerFragment.llOptionSkew = null;
            stickerFragment.llOptionEraser = null;
            stickerFragment.llOptionBlur = null;
            stickerFragment.llOptionTransparent = null;
            stickerFragment.llOptionRotate = null;
            stickerFragment.llSkew = null;
            stickerFragment.llEraser = null;
            stickerFragment.llBlur = null;
            stickerFragment.llAdjust = null;
            stickerFragment.llEffect = null;
            stickerFragment.llTransparent = null;
            stickerFragment.llRotate = null;
            stickerFragment.llColor = null;
            stickerFragment.imvEraserll = null;
            stickerFragment.btZoom = null;
            stickerFragment.llOptionColor = null;
            stickerFragment.imvEraser = null;
            stickerFragment.txtEraser = null;
            stickerFragment.imvReDrawll = null;
            stickerFragment.imvReDraw = null;
            stickerFragment.textReDraw = null;
            stickerFragment.imvZoom = null;
            stickerFragment.textZoom = null;
            stickerFragment.resetSkew = null;
            stickerFragment.doneSkew = null;
            stickerFragment.doneEraser = null;
            stickerFragment.doneTransparent = null;
            stickerFragment.doneBlur = null;
            stickerFragment.doneRotate = null;
            stickerFragment.buttonUndo = null;
            stickerFragment.buttonRedo = null;
            stickerFragment.layoutBottomSticker = null;
            stickerFragment.flEraserSticker = null;
            stickerFragment.fml_edit_sponsored = null;
            stickerFragment.skbStickerOpacity = null;
            stickerFragment.sbBlur = null;
            stickerFragment.btnShopSticker = null;
            stickerFragment.llShop = null;
            stickerFragment.reColor = null;
            stickerFragment.btnPicker = null;
            stickerFragment.btnBackColor = null;
            stickerFragment.seekBarSize = null;
            stickerFragment.seekBarHardness = null;
            stickerFragment.circleSizePaint = null;
            // Listeners are detached through this object's own copies, because the fragment fields
            // were already nulled above; each listener holds the fragment, so clearing it cuts the
            // view-to-fragment link.
            this.cancelView.setOnClickListener(null);
            // Each copy is nulled right after its listener is removed; calling setOnClickListener
            // on an already-null field would throw NullPointerException, which is why detach comes
            // before null.
            this.cancelView = null;
            this.doneView.setOnClickListener(null);
            this.doneView = null;
            this.rotateLeftView.setOnClickListener(null);
            this.rotateLeftView = null;
            this.rotateRightView.setOnClickListener(null);
            this.rotateRightView = null;
            this.verticalView.setOnClickListener(null);
            this.verticalView = null;
            this.horizontalView.setOnClickListener(null);
            this.horizontalView = null;
            this.eraserLayoutView.setOnClickListener(null);
            this.eraserLayoutView = null;
            this.zoomView.setOnClickListener(null);
            this.zoomView = null;
            this.reDrawLayoutView.setOnClickListener(null);
            this.reDrawLayoutView = null;
            this.undoView.setOnClickListener(null);
            this.undoView = null;
            this.redoView.setOnClickListener(null);
            this.redoView = null;
            // Returning here keeps the throw below for the cleared case only.
            return;
        }
        // Reached only when target is already null, that is, on a second unbind or on a binding
        // whose target was never set.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
