/*
 * Connects EffectFragment to the views of its inflated layout and later breaks that link. The
 * constructor looks up each view by id under source, casts it and stores it straight into the
 * fragment's fields, so the fragment can read them only after construction and only until unbind.
 * Only the two buttons get click listeners, and both hand the tapped view to the fragment's
 * onViewClicked. unbind may run once; after it every bound field is null and the buttons no longer
 * call back.
 */
package com.filter.pictures.server;

import com.filter.pictures.R;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * Binds the views of fragment_effect into EffectFragment's @BindView fields and routes Cancel and
 * Done to onViewClicked (no annotation processor runs, so ButterKnife.bind finds this class by
 * name). Cancel and Done are kept here so unbind() can detach their listeners.
 */
public class EffectFragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear it and so a second unbind can tell the bindings are already gone.
     */
    public EffectFragment target;
    /**
     * The Cancel and Done views are kept only so unbind can take their listeners off.
     */
    public View cancelView;
    public View doneView;

    /**
     * Every view named below must be under source, or construction stops with an exception
     * partway, leaving the earlier fields set.
     */
    public EffectFragment_ViewBinding(final EffectFragment target, View source) {
        this.target = target;
        // The description string becomes the message of the exception Utils throws when the id is
        // missing, naming the field and method that needed it.
        View cancel = Utils.findRequiredView(source, R.id.button_cancel, "field 'buttonCancel' and method 'onViewClicked'");
        target.buttonCancel = Utils.castView(cancel, R.id.button_cancel, "field 'buttonCancel'", ImageButton.class);
        this.cancelView = cancel;
        // The debouncing base ignores further taps until a posted re-enable runs on the main
        // thread, so a quick double tap calls onViewClicked once.
        cancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The fragment tells Cancel from Done only by the view passed in.
                target.onViewClicked(v);
            }
        });
        View done = Utils.findRequiredView(source, R.id.button_done, "field 'buttonDone' and method 'onViewClicked'");
        target.buttonDone = Utils.castView(done, R.id.button_done, "field 'buttonDone'", ImageButton.class);
        this.doneView = done;
        done.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views get no listeners here; findRequiredViewAsType looks up and casts in one
        // step, failing with the quoted field name if the view is absent or of another type.
        target.btnEraser = Utils.findRequiredViewAsType(source, R.id.btnEraser, "field 'btnEraser'", ImageButton.class);
        target.gpuImage = Utils.findRequiredViewAsType(source, R.id.gpuImage, "field 'gpuImage'", ImageView.class);
        target.layoutSupport1 = Utils.findRequiredViewAsType(source, R.id.layoutSupport1, "field 'layoutSupport1'", LinearLayout.class);
        target.layoutSupport2 = Utils.findRequiredViewAsType(source, R.id.layoutSupport2, "field 'layoutSupport2'", LinearLayout.class);
        target.layoutSupport3 = Utils.findRequiredViewAsType(source, R.id.layoutSupport3, "field 'layoutSupport3'", LinearLayout.class);
        target.layoutSupport4 = Utils.findRequiredViewAsType(source, R.id.layoutSupport4, "field 'layoutSupport4'", LinearLayout.class);
        // The GL preview that the filter and intensity listeners drive must be an
        // ImageGLSurfaceView in the layout.
        target.mImageGLView = Utils.findRequiredViewAsType(source, R.id.mImageGLView, "field 'mImageGLView'", ImageGLSurfaceView.class);
        // The effect list and the mode menu; EffectClickListener scrolls the first and
        // BracketModeTask hides the second.
        target.rcvFilter = Utils.findRequiredViewAsType(source, R.id.rcvFilter, "field 'rcvFilter'", RecyclerView.class);
        target.rcvMenu = Utils.findRequiredViewAsType(source, R.id.rcvMenu, "field 'rcvMenu'", RecyclerView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
        // Sliders and text views are bound by matching ids; a layout lacking any one of them fails
        // the whole bind.
        target.sk1_1 = Utils.findRequiredViewAsType(source, R.id.sk1_1, "field 'sk1_1'", SeekBar.class);
        target.sk2_1 = Utils.findRequiredViewAsType(source, R.id.sk2_1, "field 'sk2_1'", SeekBar.class);
        target.sk2_2 = Utils.findRequiredViewAsType(source, R.id.sk2_2, "field 'sk2_2'", SeekBar.class);
        target.sk3_1 = Utils.findRequiredViewAsType(source, R.id.sk3_1, "field 'sk3_1'", SeekBar.class);
        target.sk3_2 = Utils.findRequiredViewAsType(source, R.id.sk3_2, "field 'sk3_2'", SeekBar.class);
        target.sk3_3 = Utils.findRequiredViewAsType(source, R.id.sk3_3, "field 'sk3_3'", SeekBar.class);
        target.sk4_1 = Utils.findRequiredViewAsType(source, R.id.sk4_1, "field 'sk4_1'", SeekBar.class);
        target.sk4_2 = Utils.findRequiredViewAsType(source, R.id.sk4_2, "field 'sk4_2'", SeekBar.class);
        target.sk4_3 = Utils.findRequiredViewAsType(source, R.id.sk4_3, "field 'sk4_3'", SeekBar.class);
        target.sk4_4 = Utils.findRequiredViewAsType(source, R.id.sk4_4, "field 'sk4_4'", SeekBar.class);
        target.tv1_1 = Utils.findRequiredViewAsType(source, R.id.tv1_1, "field 'tv1_1'", TextView.class);
        target.tv2_1 = Utils.findRequiredViewAsType(source, R.id.tv2_1, "field 'tv2_1'", TextView.class);
        target.tv2_2 = Utils.findRequiredViewAsType(source, R.id.tv2_2, "field 'tv2_2'", TextView.class);
        target.tv3_1 = Utils.findRequiredViewAsType(source, R.id.tv3_1, "field 'tv3_1'", TextView.class);
        target.tv3_2 = Utils.findRequiredViewAsType(source, R.id.tv3_2, "field 'tv3_2'", TextView.class);
        target.tv3_3 = Utils.findRequiredViewAsType(source, R.id.tv3_3, "field 'tv3_3'", TextView.class);
        target.tv4_1 = Utils.findRequiredViewAsType(source, R.id.tv4_1, "field 'tv4_1'", TextView.class);
        target.tv4_2 = Utils.findRequiredViewAsType(source, R.id.tv4_2, "field 'tv4_2'", TextView.class);
        target.tv4_3 = Utils.findRequiredViewAsType(source, R.id.tv4_3, "field 'tv4_3'", TextView.class);
        target.tv4_4 = Utils.findRequiredViewAsType(source, R.id.tv4_4, "field 'tv4_4'", TextView.class);
        target.tvCount1_1 = Utils.findRequiredViewAsType(source, R.id.tvCount1_1, "field 'tvCount1_1'", TextView.class);
        target.tvCount2_1 = Utils.findRequiredViewAsType(source, R.id.tvCount2_1, "field 'tvCount2_1'", TextView.class);
        target.tvCount2_2 = Utils.findRequiredViewAsType(source, R.id.tvCount2_2, "field 'tvCount2_2'", TextView.class);
        target.tvCount3_1 = Utils.findRequiredViewAsType(source, R.id.tvCount3_1, "field 'tvCount3_1'", TextView.class);
        target.tvCount3_2 = Utils.findRequiredViewAsType(source, R.id.tvCount3_2, "field 'tvCount3_2'", TextView.class);
        target.tvCount3_3 = Utils.findRequiredViewAsType(source, R.id.tvCount3_3, "field 'tvCount3_3'", TextView.class);
        target.tvCount4_1 = Utils.findRequiredViewAsType(source, R.id.tvCount4_1, "field 'tvCount4_1'", TextView.class);
        target.tvCount4_2 = Utils.findRequiredViewAsType(source, R.id.tvCount4_2, "field 'tvCount4_2'", TextView.class);
        target.tvCount4_3 = Utils.findRequiredViewAsType(source, R.id.tvCount4_3, "field 'tvCount4_3'", TextView.class);
        target.tvCount4_4 = Utils.findRequiredViewAsType(source, R.id.tvCount4_4, "field 'tvCount4_4'", TextView.class);
        target.viewSupportShowing = Utils.findRequiredViewAsType(source, R.id.viewSupportShowing, "field 'viewSupportShowing'", RelativeLayout.class);
    }

    /**
     * Called after the fragment's views are gone, so the fragment holds no views beyond its view's
     * life.
     */
    @Override
    public void unbind() {
        EffectFragment target = this.target;
        // A second call finds target null and throws instead of silently clearing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Each field the constructor set is nulled, so fragment code that runs after unbind sees
        // null rather than a detached view.
        target.btnEraser = null;
        target.buttonCancel = null;
        target.buttonDone = null;
        target.gpuImage = null;
        target.layoutSupport1 = null;
        target.layoutSupport2 = null;
        target.layoutSupport3 = null;
        target.layoutSupport4 = null;
        target.mImageGLView = null;
        target.rcvFilter = null;
        target.rcvMenu = null;
        target.rootView = null;
        target.sk1_1 = null;
        target.sk2_1 = null;
        target.sk2_2 = null;
        target.sk3_1 = null;
        target.sk3_2 = null;
        target.sk3_3 = null;
        target.sk4_1 = null;
        target.sk4_2 = null;
        target.sk4_3 = null;
        target.sk4_4 = null;
        target.tv1_1 = null;
        target.tv2_1 = null;
        target.tv2_2 = null;
        target.tv3_1 = null;
        target.tv3_2 = null;
        target.tv3_3 = null;
        target.tv4_1 = null;
        target.tv4_2 = null;
        target.tv4_3 = null;
        target.tv4_4 = null;
        target.tvCount1_1 = null;
        target.tvCount2_1 = null;
        target.tvCount2_2 = null;
        target.tvCount3_1 = null;
        target.tvCount3_2 = null;
        target.tvCount3_3 = null;
        target.tvCount4_1 = null;
        target.tvCount4_2 = null;
        target.tvCount4_3 = null;
        target.tvCount4_4 = null;
        target.viewSupportShowing = null;
        // The click listeners capture the fragment; removing them stops the buttons from calling
        // onViewClicked and from holding the fragment.
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
        this.doneView.setOnClickListener(null);
        this.doneView = null;
    }
}
