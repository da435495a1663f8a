/*
 * Binds CalloutFragment's layout views to its fields and forwards Cancel and Done clicks to
 * onViewClicked, all inside the constructor. Each view is looked up by ID and cast to the field
 * type. The two buttons are kept so unbind can detach their listeners later. unbind clears every
 * field it set and works only once.
 */
package com.filter.pictures.datasource.filter.more;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.filter.pictures.R;
import com.filter.pictures.services.reference.base.AutoResizeTextView;

import binding.DebouncingClickListener;
import binding.ViewUtils;

public class CalloutFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind uses it to detect a second call.
     */
    public CalloutFragment target;
    /**
     * Cancel and Done views are kept only so unbind can remove their listeners.
     */
    public View cancelView;
    public View doneView;

    @UiThread
    public CalloutFragment_ViewBinding(final CalloutFragment fragment, View view) {
        this.target = fragment;
        // rootView comes from the R.id.layout view, not an ID named after the field.
        fragment.rootView = ViewUtils.castView(ViewUtils.findRequiredView(view, R.id.layout, "field 'rootView'"), R.id.layout, "field 'rootView'", LinearLayout.class);
        View view2 = ViewUtils.findRequiredView(view, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
        fragment.buttonCancel = ViewUtils.castView(view2, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
        this.cancelView = view2;
        // Debounced listeners on both buttons call the same onViewClicked, which tells them apart
        // by ID.
        view2.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        view2 = ViewUtils.findRequiredView(view, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'");
        fragment.buttonDone = ViewUtils.castView(view2, R.id.buttonDone, "field 'buttonDone'", ImageButton.class);

        this.doneView = view2;
        view2.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        // The remaining fields have no listeners and are only looked up and cast.
        fragment.rcvCallout = ViewUtils.castView(ViewUtils.findRequiredView(view, R.id.rcvCallout, "field 'rcvCallout'"), R.id.rcvCallout, "field 'rcvCallout'", RecyclerView.class);
        fragment.resizeTextView = ViewUtils.castView(ViewUtils.findRequiredView(view, R.id.resizeText, "field 'resizeTextView'"), R.id.resizeText, "field 'resizeTextView'", AutoResizeTextView.class);
        fragment.inputText = ViewUtils.castView(ViewUtils.findRequiredView(view, R.id.inputText, "field 'inputText'"), R.id.inputText, "field 'inputText'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CalloutFragment calloutFragment = this.target;
        // A second unbind throws, because target is already null.
        if (calloutFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so any later unbind fails at the check above.
        this.target = null;
        calloutFragment.rootView = null;
        calloutFragment.buttonCancel = null;
        calloutFragment.buttonDone = null;
        calloutFragment.rcvCallout = null;
        calloutFragment.resizeTextView = null;
        calloutFragment.inputText = null;
        // Detaching the listeners stops the released views from calling back into the fragment.
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
        this.doneView.setOnClickListener(null);
        this.doneView = null;
    }
}
