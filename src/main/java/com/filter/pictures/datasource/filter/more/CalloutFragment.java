/*
 * Shows a callout editor: the user types text while a preview box and a three-column grid of
 * callout backgrounds are set up, then presses Done to pass the chosen background and text to a
 * CalloutDetailsFragment. setupViews sizes the preview from the screen width and wires the
 * watchers and the adapter, and applyText fills the preview once. The Done path depends on the
 * "from" argument stored in fromSource. It either adds the callout to an existing details fragment
 * or creates one, and then this fragment removes itself from EditActivity.
 */
package com.filter.pictures.datasource.filter.more;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.applovin.exoplayer2.a.m_2;
import com.filter.pictures.R;
import com.filter.pictures.datasource.pack.active.CalloutDetailsFragment;
import com.filter.pictures.server.EditActivity;
import com.filter.pictures.server.PermissionHelper;
import com.filter.pictures.services.reference.base.AutoResizeTextView;

import base.BaseFragment;

import callout.CalloutAdapterCallback;
import callout.InputTextWatcher;
import callout.ViewClickListener;

public class CalloutFragment extends BaseFragment<Object, Object> {

    /**
     * Background resource IDs offered by the callout grid; setupViews makes the first entry the
     * starting background.
     */
    public static final int[] calloutDrawables = new int[]{
            R.drawable.jcallout2,
            R.drawable.jcallout3,
            R.drawable.jcallout4,
            R.drawable.jcalout_1,
            R.drawable.jcalout_2,
            R.drawable.jcalout_3,
            R.drawable.jcalout_4,
            R.drawable.jcalout_5,
            R.drawable.jcalout_6,
            R.drawable.jcalout_7,
            R.drawable.jcalout_8,
            R.drawable.jcalout_9,
            R.drawable.jcalout_10,
            R.drawable.jcalout_11,
            R.drawable.jcalout_12,
            R.drawable.jcalout_13,
            R.drawable.jcalout_14,
            R.drawable.jcalout_15,
            R.drawable.jcalout_16,
            R.drawable.jcalout_17,
            R.drawable.jcalout_18,
            R.drawable.jcalout_19,
            R.drawable.jcalout_20,
            R.drawable.jcalout_21,
            R.drawable.jcalout_22,
            R.drawable.jcalout_23,
            R.drawable.jcalout_24,
            R.drawable.jcalout_25,
            R.drawable.jcalout_26,
            R.drawable.jcalout_27,
            R.drawable.jcalout_28,
            R.drawable.jcalout_29,
            R.drawable.jcalout_30,
            R.drawable.jcalout_31,
            R.drawable.jcalout_32,
            R.drawable.jcalout_33,
            R.drawable.jcalout_34,
            R.drawable.jcalout_35
    };
    @BindView
    public ImageButton buttonCancel;
    @BindView
    public ImageButton buttonDone;
    @BindView
    public LinearLayout rootView;
    @BindView
    public AutoResizeTextView resizeTextView;
    @BindView
    public EditText inputText;

    @BindView
    public RecyclerView rcvCallout;
    public boolean ready = false;
    public adapter.CalloutAdapter calloutAdapter;
    public Bitmap bitmap;
    /**
     * Cached in onCreate; setupViews and every click path read it, so it must be set before the
     * views are set up.
     */
    public FragmentActivity activity;
    /**
     * Background sent to the details fragment on Done; it stays 0 until setupViews sets it to
     * calloutDrawables[0].
     */
    public int resBackground = 0;
    /**
     * Text sent to the details fragment on Done; the EditText content only decides whether Done
     * goes ahead.
     */
    public String defaultText = "Write something";

    public int screenWidth;
    /**
     * Taken from the "from" argument, 0 when absent; onViewClicked picks its Done path from it: 1,
     * 23 or any other value.
     */
    public int fromSource;

    @Override
    public int getLayoutId() {
        return R.layout.jfragment_callout;
    }

    @Override
    public model.EditorModel getEditorModel() {
        return null;
    }

    @Override
    public void setupViews() {
        // The click listeners get indices 0 and 1 to tell the input field from the preview.
        inputText.addTextChangedListener(new InputTextWatcher(this));
        inputText.setOnClickListener(new ViewClickListener(this, 0));
        resizeTextView.setOnClickListener(new ViewClickListener(this, 1));

        // Without arguments fromSource stays 0, which leads to the replace-transaction path on
        // Done.
        if (getArguments() != null) {
            this.fromSource = getArguments().getInt("from", 0);
        }
        // The preview is sized from the screen width: at 1080 px it is 360 wide and 270 tall.
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        this.resizeTextView.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.jcallout2));
        this.resizeTextView.setWidth(this.screenWidth / 3);
        this.resizeTextView.setHeight(this.screenWidth / 4);
        // 17 is Gravity.CENTER, the horizontal and vertical centre flags combined.
        this.resizeTextView.setGravity(17);
        // Starts at ten times the screen width, for example 10800 at 1080 px; applyText later
        // resets it to the plain width.
        this.resizeTextView.setTextSize((float) (this.screenWidth * 10));
        this.resBackground = calloutDrawables[0];

        // The adapter reports grid choices through a callback that holds this fragment; the grid
        // shows three columns.
        this.calloutAdapter = new adapter.CalloutAdapter(new CalloutAdapterCallback(this));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.activity, 3);
        this.rcvCallout.setLayoutManager(gridLayoutManager);
        this.rcvCallout.setAdapter(this.calloutAdapter);
    }

    // Only fills the preview when it is still empty, widening it slightly first.
    public final void applyText(String text) {
        if (this.resizeTextView.getText().equals("")) {
            TextView textView = this.resizeTextView;
            // Width grows by ten percent, for example from 360 to 396 px, before the text is set.
            textView.setWidth((int) (((double) textView.getWidth()) * 1.1d));
            this.resizeTextView.setText(text);
            // The text size becomes the screen width, for example 1080, and then the resize
            // listener and requestLayout handle the new text.
            this.resizeTextView.setTextSize((float) this.screenWidth);
            this.resizeTextView.setmTextResizeListener(new m_2(this, text, 8));
            this.resizeTextView.requestLayout();
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public void observeData() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.activity = getActivity();
    }

    @Override
    public void confirmDiscard() {
        // Back handling runs first, then EditActivity removes this fragment.
        PermissionHelper.handleBack(this.activity);
        ((EditActivity) this.activity).removeFragment(this);
    }

    @OnClick
    public void onViewClicked(View view) {
        // Both buttons share this handler and it dispatches on the view ID; Cancel just closes the
        // fragment.
        if (view.getId() == R.id.buttonCancel) {
            closeFragment();
        } else if (view.getId() == R.id.buttonDone) {
            // Done acts only on non-empty input; otherwise a toast is shown.
            if (!inputText.getText().toString().isEmpty()) {
                // The same tag is used when the details fragment is added or replaced, so this
                // lookup finds the one created on an earlier Done.
                CalloutDetailsFragment _default = (CalloutDetailsFragment) this.activity.getSupportFragmentManager().findFragmentByTag("calloutDetailsFrament");

                // With fromSource 1 the else branch calls addCallout on _default with no null
                // check, so a details fragment must already exist under the tag.
                if (fromSource != 1) {
                    if (fromSource == 23) {
                        // With fromSource 23 a new details fragment is added only if none exists;
                        // otherwise the callout goes to the existing one without a new history
                        // entry.
                        if (_default == null) {
                            CalloutDetailsFragment defaultDetails = new CalloutDetailsFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("param1", null);
                            bundle.putString("param2", null);
                            defaultDetails.setArguments(bundle);
                            defaultDetails.addHistory(this.bitmap);
                            // The second setArguments replaces the first bundle, so the fragment
                            // receives only resBackground and string.
                            bundle = new Bundle();
                            bundle.putInt("resBackground", this.resBackground);
                            bundle.putString("string", this.defaultText);
                            defaultDetails.setArguments(bundle);
                            defaultDetails.mode = 23;
                            ((EditActivity) this.activity).addFragment(defaultDetails, "calloutDetailsFrament");
                        } else {
                            _default.addCallout(this.resBackground, this.defaultText);
                        }
                    } else {
                        // For any other fromSource the existing fragment is reused or a new one is
                        // created, and in both cases it gets the bitmap history and fresh
                        // arguments.
                        if (_default == null) {
                            _default = new CalloutDetailsFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("param1", null);
                            bundle.putString("param2", null);
                            _default.setArguments(bundle);
                        }
                        _default.addHistory(this.bitmap);
                        Bundle bundle = new Bundle();
                        bundle.putInt("resBackground", this.resBackground);
                        bundle.putString("string", this.defaultText);
                        _default.setArguments(bundle);
                        FragmentTransaction beginTransaction = ((EditActivity) this.activity).getSupportFragmentManager().beginTransaction();
                        // The fragment replaces the container's content under the shared tag;
                        // commitAllowingStateLoss lets the commit run even after the activity has
                        // saved its state.
                        beginTransaction.replace(R.id.llFragmentContainer, _default, "calloutDetailsFrament");
                        beginTransaction.commitAllowingStateLoss();
                    }
                } else {
                    _default.addCallout(this.resBackground, this.defaultText);
                }
                ((EditActivity) this.activity).removeFragment(this);
            } else {
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(getContext(), this.activity.getResources().getString(R.string.emty_toast), 0).show();
            }
            // The keyboard is hidden after every Done press, including an empty one; if nothing
            // has focus, a new View stands in so getWindowToken can be called.
            Activity activity = getActivity();
            ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow((activity.getCurrentFocus() == null ? new View(activity) : activity.getCurrentFocus()).getWindowToken(), 0);
        }
    }

    @Override
    public model.FragmentHeaderConfig getPresenter() {
        return null;
    }
}
