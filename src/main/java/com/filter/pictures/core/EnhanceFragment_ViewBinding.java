/*
 * Wires EnhanceFragment to its inflated layout. The constructor finds each required view by id,
 * casts it to the field's type and stores it on the fragment, and it routes clicks on six buttons
 * to the fragment's onViewClicked. unbind undoes this once: it clears the fragment's view fields,
 * detaches the click listeners and drops its own references. A second call to unbind throws.
 */
package com.filter.pictures.core;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.filter.pictures.R;

public class EnhanceFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses it as the already-cleared flag.
     */
    public EnhanceFragment target;
    /**
     * The six clickable views are kept so unbind can remove their listeners after it has cleared
     * the fragment's own fields.
     */
    public View cancelView;
    public View undoView;
    public View redoView;
    public View doneView;
    public View enhanceView;
    public View saturationView;

    @UiThread
    public EnhanceFragment_ViewBinding(final EnhanceFragment enhanceFragment, View view) {
        // findRequiredView throws when the id is missing from view, and castView throws when the
        // view is not the expected class. A layout lacking any of these ids fails here, at bind
        // time, rather than later with a null field. The description strings only feed those error
        // messages.
        this.target = enhanceFragment;
        enhanceFragment.layout = Utils.castView(Utils.findRequiredView(view, R.id.layout, "field 'layout'"), R.id.layout, "field 'layout'", LinearLayout.class);
        View cancel = Utils.findRequiredView(view, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
        enhanceFragment.buttonCancel = Utils.castView(cancel, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
        this.cancelView = cancel;
        // DebouncingOnClickListener drops a click that follows another too quickly, for example a
        // double tap on Done. These inner classes capture enhanceFragment, which is why unbind
        // clears the listeners.
        cancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                enhanceFragment.onViewClicked(v);
            }
        });
        View undo = Utils.findRequiredView(view, R.id.btnUndo, "field 'btnUndo' and method 'onViewClicked'");
        enhanceFragment.btnUndo = Utils.castView(undo, R.id.btnUndo, "field 'btnUndo'", ImageButton.class);
        this.undoView = undo;
        undo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                enhanceFragment.onViewClicked(v);
            }
        });
        View redo = Utils.findRequiredView(view, R.id.btnRedo, "field 'btnRedo' and method 'onViewClicked'");
        enhanceFragment.btnRedo = Utils.castView(redo, R.id.btnRedo, "field 'btnRedo'", ImageButton.class);
        this.redoView = redo;
        redo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                enhanceFragment.onViewClicked(v);
            }
        });
        View done = Utils.findRequiredView(view, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'");
        enhanceFragment.buttonDone = Utils.castView(done, R.id.buttonDone, "field 'buttonDone'", ImageButton.class);
        this.doneView = done;
        done.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                enhanceFragment.onViewClicked(v);
            }
        });
        enhanceFragment.applyHeader = Utils.castView(Utils.findRequiredView(view, R.id.apply_header, "field 'applyHeader'"), R.id.apply_header, "field 'applyHeader'", LinearLayout.class);
        enhanceFragment.supportFooter = Utils.castView(Utils.findRequiredView(view, R.id.supportFooter, "field 'supportFooter'"), R.id.supportFooter, "field 'supportFooter'", LinearLayout.class);
        View enhance = Utils.findRequiredView(view, R.id.btnEnhance, "field 'btnEnhance' and method 'onViewClicked'");
        enhanceFragment.btnEnhance = Utils.castView(enhance, R.id.btnEnhance, "field 'btnEnhance'", Button.class);
        this.enhanceView = enhance;
        enhance.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                enhanceFragment.onViewClicked(v);
            }
        });
        View saturation = Utils.findRequiredView(view, R.id.btnSaturation, "field 'btnSaturation' and method 'onViewClicked'");
        enhanceFragment.btnSaturation = Utils.castView(saturation, R.id.btnSaturation, "field 'btnSaturation'", Button.class);
        this.saturationView = saturation;
        saturation.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                enhanceFragment.onViewClicked(v);
            }
        });
        // The remaining views have no click handler; they are only assigned to the fragment.
        enhanceFragment.fmlEnhanceSponsored = Utils.castView(Utils.findRequiredView(view, R.id.fml_enhance_sponsored, "field 'fmlEnhanceSponsored'"), R.id.fml_enhance_sponsored, "field 'fmlEnhanceSponsored'", FrameLayout.class);
        enhanceFragment.menu = Utils.castView(Utils.findRequiredView(view, R.id.menu, "field 'menu'"), R.id.menu, "field 'menu'", LinearLayout.class);
        enhanceFragment.preImage = Utils.castView(Utils.findRequiredView(view, R.id.previewImage, "field 'preImage'"), R.id.previewImage, "field 'preImage'", ImageView.class);
        enhanceFragment.sbEnhance = Utils.castView(Utils.findRequiredView(view, R.id.sbEnhance, "field 'sbEnhance'"), R.id.sbEnhance, "field 'sbEnhance'", SeekBar.class);
        enhanceFragment.tvCount = Utils.castView(Utils.findRequiredView(view, R.id.coutEnhance, "field 'tvCount'"), R.id.coutEnhance, "field 'tvCount'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        // Nulling target before anything else makes a repeated unbind reach the throw below.
        EnhanceFragment enhanceFragment = this.target;
        if (enhanceFragment != null) {
            this.target = null;
            enhanceFragment.layout = null;
            enhanceFragment.buttonCancel = null;
            enhanceFragment.btnUndo = null;
            enhanceFragment.btnRedo = null;
            enhanceFragment.buttonDone = null;
            enhanceFragment.applyHeader = null;
            enhanceFragment.supportFooter = null;
            enhanceFragment.btnEnhance = null;
            enhanceFragment.btnSaturation = null;
            enhanceFragment.fmlEnhanceSponsored = null;
            enhanceFragment.menu = null;
            enhanceFragment.preImage = null;
            enhanceFragment.sbEnhance = null;
            enhanceFragment.tvCount = null;
            // Removing the listeners drops the anonymous classes that hold the fragment, so these
            // views no longer keep it reachable.
            this.cancelView.setOnClickListener(null);
            this.cancelView = null;
            this.undoView.setOnClickListener(null);
            this.undoView = null;
            this.redoView.setOnClickListener(null);
            this.redoView = null;
            this.doneView.setOnClickListener(null);
            this.doneView = null;
            this.enhanceView.setOnClickListener(null);
            this.enhanceView = null;
            this.saturationView.setOnClickListener(null);
            this.saturationView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
