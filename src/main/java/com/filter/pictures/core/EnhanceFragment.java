/*
 * Lets the user adjust a picture taken from the hosting EditActivity with two settings, enhance
 * and saturation, which share one SeekBar. The mode field decides which of enhanceValue and
 * saturationValue the seek listener writes. The Enhance and Saturation buttons switch mode, put
 * that setting's stored value back on the bar and set its max: 80 for enhance, 100 for saturation.
 * Every slider change reruns applyFilters, which chains both filters through one GPUImage starting
 * from editedBitmap, and shows the result. Done reruns the chain and hands the result to the
 * activity before popping the back stack; Cancel calls closeFragment.
 */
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

import app.ui.base.BaseMvpFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.filter.pictures.R;
import com.filter.pictures.server.EditActivity;

import imagefilter.ColorAdjustFilter;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import mathutil.RangeUtils;

import mvp.MvpPresenter;
import mvp.MvpView;

import utils.ImageUtils;

public class EnhanceFragment extends BaseMvpFragment {
    @BindView(R.id.sbEnhance)
    public SeekBar sbEnhance;
    @BindView(R.id.coutEnhance)
    public TextView tvCount;
    @BindView(R.id.previewImage)
    public ImageView preImage;
    @BindView(R.id.fml_enhance_sponsored)
    public FrameLayout fmlEnhanceSponsored;
    @BindView(R.id.menu)
    public LinearLayout menu;
    @BindView(R.id.supportFooter)
    public LinearLayout supportFooter;
    @BindView(R.id.btnUndo)
    public ImageButton btnUndo;
    @BindView(R.id.btnRedo)
    public ImageButton btnRedo;
    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;
    @BindView(R.id.buttonDone)
    public ImageButton buttonDone;
    @BindView(R.id.apply_header)
    public LinearLayout applyHeader;
    @BindView(R.id.layout)
    public LinearLayout layout;
    @BindView(R.id.btnEnhance)
    public Button btnEnhance;
    @BindView(R.id.btnSaturation)
    public Button btnSaturation;

    /**
     * originalBitmap is only shown as the first preview. The filters always start from
     * editedBitmap; onCreate sets both to the editor's current picture.
     */
    public Bitmap originalBitmap;
    public Bitmap editedBitmap;

    /**
     * Created in initViews, so applyFilters, and with it the seek listener and the Done button,
     * can only work after initViews has run.
     */
    public GPUImage imageProcessor;

    // 1: enhance, 2: saturation
    public int mode = 1;
    public ColorAdjustFilter enhanceFilter = new ColorAdjustFilter(ColorAdjustFilter.ENHANCE);
    public ColorAdjustFilter saturationFilter = new ColorAdjustFilter(ColorAdjustFilter.SATURATION);

    /**
     * Last slider position for each mode, restored to the bar when that mode is picked. Both start
     * at 50, so the first filtered preview uses 50 for whichever setting the user hasn't touched.
     */
    public int enhanceValue = 50;
    public int saturationValue = 50;

    @Override
    public int getLayoutId() {
        return R.layout.jfragment_enhance;
    }

    @Override
    public MvpPresenter createPresenter() {
        return null;
    }

    @Override
    public MvpView createView() {
        return null;
    }


    @Override
    public void readArguments() {

    }

    @Override
    public void initViews() {
        preImage.setImageBitmap(originalBitmap);
        imageProcessor = new GPUImage(getContext());
        // Progress is set while the max is still the default 100 and before the listener is
        // attached. Neither setProgress nor setMax(80) reaches the listener, so the preview stays
        // the unfiltered originalBitmap until the first change.
        sbEnhance.setProgress(50);
        tvCount.setText("50");
        btnEnhance.setSelected(true);
        sbEnhance.setMax(80);
        sbEnhance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so the setProgress and setMax calls in onViewClicked also
                // land here, store a value for the current mode and refilter the preview.
                tvCount.setText(progress + "");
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
    public void bindListeners() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
        // The picture to adjust is the editor's current one.
        originalBitmap = ((EditActivity) getActivity()).currentBitmap;
        // Only the reference is copied. applyFilters never reassigns editedBitmap, so each run
        // starts from the same picture and repeated slider moves don't compound.
        editedBitmap = originalBitmap;
    }

    // Applies the enhance filter and then the saturation filter to the edited bitmap.
    private Bitmap applyFilters() {
        // The raw slider position is scaled into -3 to 3 by RangeUtils. Each stage loads its input
        // into the shared GPUImage, sets that stage's filter, reads back the rendered bitmap and
        // passes it through the filter's own apply.
        enhanceFilter.setEnhancement(RangeUtils.scale(enhanceValue, -3.0F, 3.0F));
        imageProcessor.setImage(editedBitmap);
        imageProcessor.setFilter(enhanceFilter);
        Bitmap bitmap = enhanceFilter.apply(imageProcessor.getBitmapWithFilterApplied());
        // The enhanced bitmap, not editedBitmap, is the input here, so saturation always works on
        // top of the current enhance setting; its range is 0 to 2.
        saturationFilter.setSaturation(RangeUtils.scale(saturationValue, 0.0F, 2.0F));
        imageProcessor.setImage(bitmap);
        imageProcessor.setFilter(saturationFilter);
        return saturationFilter.apply(imageProcessor.getBitmapWithFilterApplied());
    }

    @OnClick
    public void onViewClicked(View view) {
        // Starts at the enhance limit and is raised to 100 only in the saturation case.
        int max = 80;
        switch (view.getId()) {
            case R.id.buttonCancel:
                closeFragment();
                return;
            case R.id.buttonDone:
                // Without the permission, only a toast is shown and the fragment stays open with
                // its settings kept.
                if (ImageUtils.hasPermission(getActivity())) {
                    ((EditActivity) getActivity()).onBitmapEdited(applyFilters());
                    getActivity().getSupportFragmentManager().popBackStack();
                } else {
                    Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                }
                return;
            case R.id.btnEnhance:
                // mode is set before setProgress, so a callback from setProgress stores into
                // enhanceValue. setMax(80) comes after, with mode already 1, so its callback
                // writes the same position back to enhanceValue.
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
                max = 100;
                // The max is raised first, so a saturation value above 80 is not clamped by the
                // enhance range. It is raised while mode is still the old one: setMax reports the
                // unchanged position to the listener, which stores it back where it came from.
                sbEnhance.setMax(max);
                mode = 2;
                sbEnhance.setProgress(saturationValue);
                tvCount.setText("" + saturationValue);
                btnEnhance.setSelected(false);
                btnSaturation.setTextColor(getResources().getColor(R.color.selected_main));
                btnEnhance.setTextColor(getResources().getColor(R.color.tint_main));
                btnSaturation.setSelected(true);
                return;
            // Any other id, including btnUndo and btnRedo, which the binding also routes here,
            // does nothing.
            default:
                return;
        }
    }
}
