/*
 * Connects a TextFragment's view fields to the views under a given root view, and sends seven
 * buttons' clicks to the fragment's onViewClicked. The constructor repeats one pattern for each
 * clickable view: look the view up by id, cast it to the field's type, keep it here, and attach a
 * ClickListener. unbind reverses both steps: it nulls the fragment's fields and takes the
 * listeners off the kept views. It may run only once after construction. The target field,
 * together with the seven kept views, is the state the two methods share.
 */
package com.filter.pictures.datasource.pack;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.filter.pictures.R;

/**
 * Binds the @BindView fields of TextFragment to the views of its layout and sends the clicks of
 * its @OnClick views (cancel, done, new sticker, duplicate, move up, move down, extend) to
 * onViewClicked. ButterKnife.bind finds this class by name, as no annotation processor runs.
 */
public class TextFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, and that null is what marks the binding as
     * already cleared.
     */
    public TextFragment target;
    /** The clicked views, kept so unbind() can take their listeners off. */
    public View addNewStickerView;
    public View btnMoveUpView;
    public View btnMoveDownView;
    public View btnDuplicateView;
    public View buttonDoneView;
    public View buttonCancelView;
    public View btnExtendsView;

    /**
     * source is the root view to search. Each required lookup throws when its id is missing, so
     * the layout must contain every id used here. mask is looked up without a cast because its
     * field is a plain View.
     */
    public TextFragment_ViewBinding(TextFragment target, View source) {
        this.target = target;
        target.mainEditorView = Utils.findRequiredViewAsType(source, R.id.mainEditorView, "field 'mainEditorView'", RelativeLayout.class);
        target.layoutHeaderSupport = Utils.findRequiredViewAsType(source, R.id.layoutHeaderSupport, "field 'layoutHeaderSupport'", RelativeLayout.class);
        target.textSupportContainer = Utils.findRequiredViewAsType(source, R.id.text_support_container, "field 'textSupportContainer'", RelativeLayout.class);
        target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", LinearLayout.class);
        target.textMenu = Utils.findRequiredViewAsType(source, R.id.LLmenuBottom, "field 'textMenu'", LinearLayout.class);
        target.btnNewText = Utils.findRequiredViewAsType(source, R.id.btnNewText, "field 'btnNewText'", ImageButton.class);
        target.fml_edit_sponsored = Utils.findRequiredViewAsType(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
        target.mask = Utils.findRequiredView(source, R.id.mask, "field 'mask'");
        target.llMenuBottom = Utils.findRequiredViewAsType(source, R.id.llMenuBottom, "field 'llMenuBottom'", HorizontalScrollView.class);

        // Each view is kept in a field before its listener goes on, so that unbind can later take
        // the listener off that exact view. Every button gets its own ClickListener, but all of
        // them call the same target.
        View view = Utils.findRequiredView(source, R.id.btnMoveUp, "field 'btnMoveUp' and method 'onViewClicked'");
        target.btnMoveUp = Utils.castView(view, R.id.btnMoveUp, "field 'btnMoveUp'", Button.class);
        btnMoveUpView = view;
        view.setOnClickListener(new ClickListener(target));
        view = Utils.findRequiredView(source, R.id.btnMoveDown, "field 'btnMoveDown' and method 'onViewClicked'");
        target.btnMoveDown = Utils.castView(view, R.id.btnMoveDown, "field 'btnMoveDown'", Button.class);
        btnMoveDownView = view;
        view.setOnClickListener(new ClickListener(target));
        view = Utils.findRequiredView(source, R.id.btnDuplicate, "field 'btnDuplicate' and method 'onViewClicked'");
        target.btnDuplicate = Utils.castView(view, R.id.btnDuplicate, "field 'btnDuplicate'", Button.class);
        btnDuplicateView = view;
        view.setOnClickListener(new ClickListener(target));
        view = Utils.findRequiredView(source, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'");
        target.buttonDone = Utils.castView(view, R.id.buttonDone, "field 'buttonDone'", ImageButton.class);
        buttonDoneView = view;
        view.setOnClickListener(new ClickListener(target));
        view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
        target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
        buttonCancelView = view;
        view.setOnClickListener(new ClickListener(target));
        view = Utils.findRequiredView(source, R.id.btnExtends, "field 'btnExtends' and method 'onViewClicked'");
        target.btnExtends = Utils.castView(view, R.id.btnExtends, "field 'btnExtends'", ImageButton.class);
        btnExtendsView = view;
        view.setOnClickListener(new ClickListener(target));
        // add_new_sticker has no field on the fragment. Only its click matters, so it is found
        // without a cast and only its view is kept.
        view = Utils.findRequiredView(source, R.id.add_new_sticker, "method 'onViewClicked'");
        addNewStickerView = view;
        view.setOnClickListener(new ClickListener(target));
    }

    @Override
    public void unbind() {
        // Copying target into a local first lets this.target be cleared at once, while the
        // fragment's fields are still reachable through the copy.
        TextFragment target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mainEditorView = null;
        target.layoutHeaderSupport = null;
        target.textSupportContainer = null;
        target.headerView = null;
        target.textMenu = null;
        target.btnNewText = null;
        target.btnMoveUp = null;
        target.btnMoveDown = null;
        target.btnDuplicate = null;
        target.fml_edit_sponsored = null;
        target.mask = null;
        target.buttonDone = null;
        target.buttonCancel = null;
        target.btnExtends = null;
        target.llMenuBottom = null;

        // Setting each listener to null drops the ClickListener and its reference to the fragment,
        // so the views no longer hold on to the fragment.
        btnMoveUpView.setOnClickListener(null);
        btnMoveUpView = null;
        btnMoveDownView.setOnClickListener(null);
        btnMoveDownView = null;
        btnDuplicateView.setOnClickListener(null);
        btnDuplicateView = null;
        buttonDoneView.setOnClickListener(null);
        buttonDoneView = null;
        buttonCancelView.setOnClickListener(null);
        buttonCancelView = null;
        btnExtendsView.setOnClickListener(null);
        btnExtendsView = null;
        addNewStickerView.setOnClickListener(null);
        addNewStickerView = null;
    }

    /** Every bound click goes to onViewClicked, which tells the views apart by id. */
    public static final class ClickListener extends DebouncingOnClickListener {
        /**
         * Held so that a click on any bound view can reach onViewClicked.
         */
        public final TextFragment target;

        public ClickListener(TextFragment target) {
            this.target = target;
        }

        /**
         * The debouncing base class calls doClick from onClick and drops rapid repeat clicks.
         * onViewClicked receives the clicked view and tells the buttons apart by id.
         */
        @Override
        public void doClick(View view) {
            target.onViewClicked(view);
        }
    }
}
