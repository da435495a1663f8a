package com.filter.pictures.core;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.filter.pictures.R;
import com.filter.pictures.server.EditActivity;
import com.filter.pictures.server.PermissionHelper;
import com.ironsource.mediationsdk.a0_2;

import imagefilter.ColorAdjustFilter;

import imaging.ImageProcessor;
import imaging.ImageRenderer;
import imaging.SetFilterTask;

import mathutil.RangeUtils;

import presenter.Callback;
import presenter.FragmentHeaderConfig;

/**
 * Screen with one slider shared by two adjustments, enhance and saturation. mode picks which value
 * the slider edits, and every change applies both filters together.
 */
public class EnhanceFragment extends BaseFragment<Object, Object> {
    @BindView
    public SeekBar sbEnhance;
    @BindView
    public TextView tvCount;
    @BindView
    public ImageView preImage;
    @BindView
    public FrameLayout fmlEnhanceSponsored;
    @BindView
    public LinearLayout menu;
    @BindView
    public LinearLayout supportFooter;
    @BindView
    public ImageButton btnUndo;
    @BindView
    public ImageButton btnRedo;
    @BindView
    public ImageButton buttonCancel;
    @BindView
    public ImageButton buttonDone;
    @BindView
    public LinearLayout applyHeader;
    @BindView
    public LinearLayout rootView;
    @BindView
    public Button btnEnhance;
    @BindView
    public Button btnSaturation;

    /**
     * originalBitmap is only shown as the first preview. The filters always start from
     * editedBitmap, so both must be set before initViews runs and before the slider moves.
     */
    public Bitmap originalBitmap;
    public Bitmap editedBitmap;

    public ImageProcessor imageProcessor;

    // 1: enhance, 2: saturation
    public int mode = 1;
    public ColorAdjustFilter enhanceFilter = new ColorAdjustFilter(2);
    public ColorAdjustFilter saturationFilter = new ColorAdjustFilter(5); //saturation

    /**
     * Slider positions are kept per adjustment, so switching mode restores each one. 50 matches
     * the initial slider setup.
     */
    public int enhanceValue = 50;
    public int saturationValue = 50;

    @Override
    public int getLayoutId() {
        return R.layout.jfragment_enhance;
    }

    @Override
    public FragmentHeaderConfig createPresenter() {
        return null;
    }

    @Override
    public Callback createFooterPresenter() {
        return null;
    }


    @Override
    public void loadData() {

    }

    @Override
    public void initViews() {
        preImage.setImageBitmap(originalBitmap);
        imageProcessor = new ImageProcessor(getContext());
        // Progress is set while the default max of 100 still holds. 50 stays in range once the max
        // drops to 80.
        sbEnhance.setProgress(50);
        tvCount.setText("50");
        btnEnhance.setSelected(true);
        sbEnhance.setMax(80);
        sbEnhance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                a0_2.x(progress, "", tvCount);
                if (mode == 1) {
                    enhanceValue = progress;
                } else {
                    saturationValue = progress;
                }
                preImage.setImageBitmap(applyFilters());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument values are read but not kept.
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    // Applies the enhance filter and then the saturation filter to the edited bitmap.
    private Bitmap applyFilters() {
        // Each call restarts from editedBitmap, so repeated slider moves never stack effects. The
        // saturation pass takes the enhanced result as its input, so swapping the two passes
        // changes the output.
        enhanceFilter.setEnhancement(RangeUtils.scale(enhanceValue, -3.0F, 3.0F));
        imageProcessor.currentBitmap = editedBitmap;
        imageProcessor.renderer.setImageBitmap(editedBitmap, false);
        imageProcessor.filter = enhanceFilter;
        ImageRenderer renderer = imageProcessor.renderer;
        renderer.runOnDraw(new SetFilterTask(renderer, enhanceFilter));
        Bitmap bitmap = imageProcessor.getFilteredBitmap();
        saturationFilter.setSaturation(RangeUtils.scale(saturationValue, 0.0F, 2.0F));
        imageProcessor.setImage(bitmap);
        imageProcessor.filter = saturationFilter;
        renderer = imageProcessor.renderer;
        renderer.runOnDraw(new SetFilterTask(renderer, saturationFilter));
        return imageProcessor.getFilteredBitmap();
    }

    @OnClick
    public void onViewClicked(View view) {
        // Slider range per mode: 80 for enhance, raised to 100 only for saturation.
        int max = 80;
        switch (view.getId()) {
            case R.id.buttonCancel:
                closeFragment();
                return;
            case R.id.buttonDone:
                // Without the permission the edit is not handed back and the fragment stays open.
                // The host must be an EditActivity, or the cast fails.
                if (PermissionHelper.checkPermission(getActivity())) {
                    ((EditActivity) getActivity()).updateImage(applyFilters());
                    getActivity().getSupportFragmentManager().popBackStack();
                } else {
                    Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                }
                return;
            case R.id.btnEnhance:
                // mode is set before setProgress so that the listener stores the new position into
                // the matching value.
                mode = 1;
                sbEnhance.setProgress(enhanceValue);
                tvCount.setText("" + enhanceValue);
                btnEnhance.setSelected(true);
                btnEnhance.setTextColor(getResources().getColor(R.color.selected_main));
                btnSaturation.setTextColor(getResources().getColor(R.color.tint_main));
                btnSaturation.setSelected(false);
                sbEnhance.setMax(max);
                return;
            case R.id.btnSaturation:
                mode = 2;
                max = 100;
                sbEnhance.setProgress(saturationValue);
                tvCount.setText("" + saturationValue);
                btnEnhance.setSelected(false);
                btnSaturation.setTextColor(getResources().getColor(R.color.selected_main));
                btnEnhance.setTextColor(getResources().getColor(R.color.tint_main));
                btnSaturation.setSelected(true);
                sbEnhance.setMax(max);
                return;
            // Undo and redo clicks are routed here but land in this branch and do nothing.
            default:
                return;
        }
    }
}
