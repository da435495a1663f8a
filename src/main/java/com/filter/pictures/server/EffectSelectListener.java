package com.filter.pictures.server;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import java.util.LinkedList;

import adjust.AmountSeekListener;
import app.blur.ImageEffectView;
import gpu.GpuFilterHolder;
import seekbar.CountSeekListener;

/**
 * Routes an effect pick by the fragment's effectType: 1 blur modes, 2 overlay, 0 filter, 5
 * transform, 4 GPU filter.
 */
public final class EffectSelectListener implements EffectPanel.Listener {
    public final EffectFragment fragment;

    public EffectSelectListener(EffectFragment effectFragment) {
        this.fragment = effectFragment;
    }

    @Override
    public final void onEffectSelected(int i) {
        View mImageGLView;
        EffectFragment effectFragment = this.fragment;
        // selecting the current effect again toggles its support panel
        if (effectFragment.selectedIndex == i) {
            // Nothing toggles when no support panel is showing.
            View view = effectFragment.viewSupportShowing;
            if (view != null) {
                if (view.getVisibility() == View.VISIBLE) {
                    effectFragment.viewSupportShowing.setVisibility(View.INVISIBLE);
                } else {
                    effectFragment.viewSupportShowing.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // The index, hidden layouts and cleared mark are updated before the type check, so an
            // unknown type keeps these changes even though the adapter is not updated.
            effectFragment.selectedIndex = i;
            effectFragment.hideSupportLayouts();
            effectFragment.effectAdapter.marked = false;
            int type = effectFragment.effectType;
            if (type == 1) {
                if (i == 0) {
                    // Blur mode 0 reuses the shared single-slider counter.
                    effectFragment.blurListener.countView = effectFragment.tvCount1_1;
                    effectFragment.showBlurControl();
                    effectFragment.blurView.setModeView(3);
                } else if (i == 1) {
                    CountSeekListener blurListener = effectFragment.radialBlurListener;
                    blurListener.countView = effectFragment.tvCount2_1;
                    CountSeekListener fadeListener = effectFragment.radialFadeListener;
                    fadeListener.countView = effectFragment.tvCount2_2;
                    effectFragment.layoutSupport2.setVisibility(View.VISIBLE);
                    effectFragment.tv2_1.setText("Blur");
                    effectFragment.tv2_2.setText("Fade");
                    effectFragment.sk2_1.setOnSeekBarChangeListener(blurListener);
                    effectFragment.sk2_2.setOnSeekBarChangeListener(fadeListener);
                    // Slider positions, counter texts and view values carry the same defaults;
                    // changing one default means changing all three.
                    effectFragment.sk2_1.setProgress(50);
                    effectFragment.sk2_2.setProgress(70);
                    effectFragment.tvCount2_1.setText("50");
                    effectFragment.tvCount2_2.setText("70");
                    effectFragment.blurView.setValueBlurRadius(effectFragment.progressToValue(50, 0.0f, 0.1f));
                    effectFragment.blurView.setFadeFocal(effectFragment.progressToValue(70, 0.0f, 255.0f));
                    effectFragment.blurView.setModeView(2);
                } else if (i == 2) {
                    CountSeekListener blurListener = effectFragment.motionBlurListener;
                    blurListener.countView = effectFragment.tvCount3_1;
                    CountSeekListener angleListener = effectFragment.motionAngleListener;
                    angleListener.countView = effectFragment.tvCount3_2;
                    CountSeekListener fadeListener = effectFragment.motionFadeListener;
                    fadeListener.countView = effectFragment.tvCount3_3;
                    effectFragment.layoutSupport3.setVisibility(View.VISIBLE);
                    effectFragment.tv3_1.setText("Blur");
                    effectFragment.tv3_2.setText("Angel");
                    effectFragment.tv3_3.setText("Fade");
                    effectFragment.sk3_1.setOnSeekBarChangeListener(blurListener);
                    effectFragment.sk3_2.setOnSeekBarChangeListener(angleListener);
                    effectFragment.sk3_3.setOnSeekBarChangeListener(fadeListener);
                    effectFragment.sk3_1.setProgress(25);
                    effectFragment.sk3_2.setProgress(0);
                    effectFragment.sk3_3.setProgress(70);
                    effectFragment.tvCount3_1.setText("25");
                    effectFragment.tvCount3_2.setText("0");
                    effectFragment.tvCount3_3.setText("70");
                    ImageEffectView blurView = effectFragment.blurView;
                    blurView.motionBlur = effectFragment.progressToValue(25, 0.0f, 1.0f);
                    blurView.updateMotion();
                    ImageEffectView angleView = effectFragment.blurView;
                    // The angle range is half the motion distance, read only after updateMotion
                    // has applied the new blur.
                    angleView.setAngleMotion(effectFragment.progressToValue(0, 0.0f, angleView.getDistanceMotion() / 2.0f));
                    effectFragment.blurView.setFadeFocal(effectFragment.progressToValue(70, 0.0f, 255.0f));
                    effectFragment.blurView.setModeView(1);
                } else if (i == 3) {
                    CountSeekListener blurListener = effectFragment.focalBlurListener;
                    blurListener.countView = effectFragment.tvCount4_1;
                    CountSeekListener sizeListener = effectFragment.focalSizeListener;
                    sizeListener.countView = effectFragment.tvCount4_2;
                    CountSeekListener hardnessListener = effectFragment.focalHardnessListener;
                    hardnessListener.countView = effectFragment.tvCount4_3;
                    CountSeekListener fadeListener = effectFragment.focalFadeListener;
                    fadeListener.countView = effectFragment.tvCount4_4;
                    effectFragment.layoutSupport4.setVisibility(View.VISIBLE);
                    effectFragment.tv4_1.setText("Blur");
                    effectFragment.tv4_2.setText("Size");
                    effectFragment.tv4_3.setText("Hardness");
                    effectFragment.tv4_4.setText("Fade");
                    effectFragment.sk4_1.setOnSeekBarChangeListener(blurListener);
                    effectFragment.sk4_2.setOnSeekBarChangeListener(sizeListener);
                    effectFragment.sk4_3.setOnSeekBarChangeListener(hardnessListener);
                    effectFragment.sk4_4.setOnSeekBarChangeListener(fadeListener);
                    effectFragment.sk4_1.setProgress(25);
                    effectFragment.sk4_2.setProgress(25);
                    effectFragment.sk4_3.setProgress(25);
                    effectFragment.sk4_4.setProgress(70);
                    effectFragment.tvCount4_1.setText("25");
                    effectFragment.tvCount4_2.setText("25");
                    effectFragment.tvCount4_3.setText("25");
                    effectFragment.tvCount4_4.setText("70");
                    effectFragment.blurView.setBlurFocal(effectFragment.progressToValue(25, 0.0f, 0.002f));
                    effectFragment.blurView.setSizeFocal(effectFragment.progressToValue(25, 1.0f, 300.0f));
                    effectFragment.blurView.setHardness(effectFragment.progressToValue(25, 0.0f, 100.0f));
                    effectFragment.blurView.setFadeFocal(effectFragment.progressToValue(70, 0.0f, 255.0f));
                    effectFragment.blurView.setModeView(0);
                }
            } else if (type == 2) {
                effectFragment.prepareOverlayPreview();
                mImageGLView = effectFragment.mImageGLView;
                // Runs later on the UI thread, after the overlay preview set up above; the last
                // argument is 1 here and 0 for filters.
                mImageGLView.post(new EffectApplyTask(effectFragment, i, 1));
            } else if (type == 0) {
                effectFragment.prepareFilterPreview();
                mImageGLView = effectFragment.mImageGLView;
                mImageGLView.post(new EffectApplyTask(effectFragment, i, 0));
            } else if (type == 5) {
                effectFragment.transformView.setTranslateValues(effectFragment.translateValue);
                // Position i must lie inside transformNames. The mode ids skip 7 and 8, so from
                // modes[7] onward the id is not the position.
                String name = EffectFragment.transformNames[i];
                String[] modes = EffectFragment.transformModes;
                if (name.equals(modes[0])) {
                    effectFragment.transformView.setMode(0);
                } else if (name.equals(modes[1])) {
                    effectFragment.transformView.setMode(1);
                } else if (name.equals(modes[2])) {
                    effectFragment.transformView.setMode(2);
                } else if (name.equals(modes[3])) {
                    effectFragment.transformView.setMode(3);
                } else if (name.equals(modes[4])) {
                    effectFragment.transformView.setMode(4);
                } else if (name.equals(modes[5])) {
                    // Modes with an amount bar reset the translation to 0 first; this one starts
                    // the bar at 48, the one for modes[10] at 2.
                    effectFragment.transformView.setTranslateValues(0);
                    AmountSeekListener amountListener = effectFragment.transformAmountListener;
                    amountListener.countView = effectFragment.tvCount1_1;
                    effectFragment.showAmountSeekBar("Amount", amountListener, 48);
                    effectFragment.transformView.setMode(5);
                } else if (name.equals(modes[6])) {
                    effectFragment.transformView.setMode(6);
                } else if (name.equals(modes[7])) {
                    effectFragment.transformView.setMode(9);
                } else if (name.equals(modes[8])) {
                    effectFragment.transformView.setMode(10);
                } else if (name.equals(modes[9])) {
                    effectFragment.transformView.setMode(11);
                } else if (name.equals(modes[10])) {
                    effectFragment.transformView.setTranslateValues(0);
                    AmountSeekListener amountListener = effectFragment.transformAmountListener;
                    amountListener.countView = effectFragment.tvCount1_1;
                    effectFragment.showAmountSeekBar("Amount", amountListener, 2);
                    effectFragment.transformView.setMode(12);
                } else if (name.equals(modes[11])) {
                    effectFragment.transformView.setMode(13);
                } else if (name.equals(modes[12])) {
                    effectFragment.transformView.setMode(14);
                } else if (name.equals(modes[13])) {
                    effectFragment.transformView.setMode(15);
                } else if (name.equals(modes[14])) {
                    effectFragment.transformView.setMode(16);
                } else if (name.equals(modes[15])) {
                    effectFragment.transformView.setMode(17);
                } else if (name.equals(modes[16])) {
                    effectFragment.transformView.setMode(18);
                } else if (name.equals(modes[17])) {
                    effectFragment.transformView.setMode(19);
                }
                // The amount bar stays, and the item is marked, for position 4 and the two amount
                // modes; every other mode hides the bar.
                if (i != 4 && !name.equals(modes[10]) && !name.equals(modes[5])) {
                    effectFragment.hideAmountSeekBar();
                } else {
                    effectFragment.effectAdapter.marked = true;
                }
            } else if (type == 4) {
                // Position i must lie inside filterItems; the stored name picks the filter.
                String filterName = effectFragment.filterItems.get(i).name;
                effectFragment.selectedFilterName = filterName;
                GpuFilterHolder holder = effectFragment.filterHolder;
                ImageView imageView = effectFragment.gpuImage;
                // Decoded on every pick, though only the Lookup filter uses it.
                Bitmap lookupBitmap = BitmapFactory.decodeResource(effectFragment.getResources(), 2131231338);
                i5.o_2 filter;
                // filters of this group have no amount control
                boolean applied = true;
                if (filterName.equals("convolution")) {
                    i5.a_2 convolution = holder.convolution;
                    filter = convolution;
                    // The 3x3 kernel, row by row, is stored on the filter and also passed to its
                    // queued update.
                    float[] kernel = convolution.p = new float[]{-1.0f, 0.0f, 1.0f, -2.0f, 0.0f, 2.0f, -1.0f, 0.0f, 1.0f};
                    int q = convolution.q;
                    filter.i(new i5.m_2(convolution, q, kernel));
                    holder.gpuImage.b(filter);
                } else if (filterName.equals("Sketch")) {
                    holder.gpuImage.b(holder.sketch);
                } else if (filterName.equals("Grouped")) {
                    LinkedList linkedList = new LinkedList();
                    linkedList.add(new i5.g_2());
                    linkedList.add(new i5.i_2());
                    linkedList.add(new i5.s());
                    holder.gpuImage.b(new i5.p_2(linkedList));
                } else if (filterName.equals("Lookup")) {
                    i5.J_2 lookup = new i5.x_2();
                    lookup.l(lookupBitmap);
                    holder.gpuImage.b(lookup);
                } else if (filterName.equals("CGA")) {
                    holder.gpuImage.b(new i5.e_2());
                } else if (filterName.equals("Kuwahara")) {
                    holder.gpuImage.b(new i5.v_2());
                } else if (filterName.equals("Toon")) {
                    holder.gpuImage.b(new i5.I_2());
                } else if (filterName.equals("Smooth Toon")) {
                    holder.gpuImage.b(new i5.F_2());
                } else if (filterName.equals("Laplacian")) {
                    holder.gpuImage.b(new i5.w_2());
                } else if (filterName.equals("NMS")) {
                    holder.gpuImage.b(new i5.y_2());
                } else if (filterName.equals("WPI")) {
                    holder.gpuImage.b(new i5.K_2());
                } else {
                    // Names outside this group leave applied false, which also means the amount
                    // bar is shown below.
                    applied = false;
                }
                if (applied) {
                    imageView.setImageBitmap(holder.gpuImage.a());
                }
                // Names with a preset strength are applied here with slider value 50; they still
                // get the amount bar because applied stays false.
                if (filterName.equals("sharpness")) {
                    float value = GpuFilterHolder.toRange(50, -4.0f, 4.0f);
                    i5.D_2 sharpen = holder.sharpen;
                    filter = sharpen;
                    sharpen.l(value);
                    holder.gpuImage.b(filter);
                    imageView.setImageBitmap(holder.gpuImage.a());
                } else if (filterName.equals("SED")) {
                    float value = GpuFilterHolder.toRange(50, 0.0f, 5.0f);
                    i5.G edgeDetection = holder.edgeDetection;
                    filter = edgeDetection;
                    i5.b_2 sampling = (i5.b_2) edgeDetection.k.get(1);
                    sampling.o = value;
                    // Both derived values are stored before k pushes each of them.
                    float m = sampling.m = value / sampling.h;
                    sampling.n = value / sampling.i;
                    sampling.k(m, sampling.k);
                    int l = sampling.l;
                    sampling.k(sampling.n, l);
                    holder.gpuImage.b(filter);
                    imageView.setImageBitmap(holder.gpuImage.a());
                } else if (filterName.equals("Emboss")) {
                    float value = GpuFilterHolder.toRange(50, 0.0f, 4.0f);
                    i5.j_2 emboss = holder.emboss;
                    filter = emboss;
                    emboss.l(value);
                    holder.gpuImage.b(filter);
                    imageView.setImageBitmap(holder.gpuImage.a());
                } else if (filterName.equals("Posterize")) {
                    // The cast truncates the mapped level toward zero.
                    int level = (int) GpuFilterHolder.toRange(50, 1.0f, 50.0f);
                    i5.A_2 posterize = holder.posterize;
                    filter = posterize;
                    posterize.l = level;
                    filter.k(level, posterize.k);
                    holder.gpuImage.b(filter);
                    imageView.setImageBitmap(holder.gpuImage.a());
                } else if (filterName.equals("HS")) {
                    float value = GpuFilterHolder.toRange(50, 0.0f, 1.0f);
                    i5.t_2 highlightShadow = holder.highlightShadow;
                    highlightShadow.l = value;
                    highlightShadow.k(value, highlightShadow.k);
                    highlightShadow.l(GpuFilterHolder.toRange(50, 0.0f, 1.0f));
                    holder.gpuImage.b(highlightShadow);
                    imageView.setImageBitmap(holder.gpuImage.a());
                }
                // Only the fixed group is marked. Every other name, including unknown ones that
                // change nothing, shows the amount bar at 50.
                effectFragment.effectAdapter.marked = applied;
                if (!applied) {
                    AmountSeekListener amountListener = effectFragment.filterAmountListener;
                    amountListener.countView = effectFragment.tvCount1_1;
                    effectFragment.showAmountSeekBar("Amount", amountListener, 50);
                }
            } else {
                return;
            }
            // The adapter highlight moves only for handled types.
            effectFragment.effectAdapter.select(i);
        }
    }
}
