/*
 * Reacts to a tap on an effect item by reconfiguring the shared EffectFragment. A repeat tap on
 * the current item toggles the open panel; any other tap records the new position, hides the
 * support layouts and branches on selectedMode. Blur mode sets up seek bars and pushes starting
 * values into imageEffectView, two modes hand the work to an EffectApplyTask posted on the GL
 * view, overlay mode maps an effect name to an overlay mode id, and GPU mode sets a filter on the
 * holder's GPUImage and shows the rendered bitmap. Every handled mode ends by telling the adapter
 * which position is selected.
 */
package com.filter.pictures.server;

import com.filter.pictures.R;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import java.util.LinkedList;

import app.blur.ImageEffectView;
import gpu.GpuFilterHolder;
import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCGAColorspaceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDirectionalSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLaplacianFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNonMaximumSuppressionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWeakPixelInclusionFilter;
import seekbar.CountSeekBarListener;

/**
 * Routes an effect pick by the fragment's selectedMode: 1 blur modes, 2 BT filter, 0 FT filter,
 * 5 overlay, 4 GPU filter.
 */
public final class EffectSelectListener implements TypeEffectAdapter.OnItemSelectedListener {
    /**
     * The fragment that owns every view, listener and value this class touches; all reads and
     * writes go through it, so this listener keeps no state of its own.
     */
    public final EffectFragment fragment;

    public EffectSelectListener(EffectFragment effectFragment) {
        this.fragment = effectFragment;
    }

    /**
     * Handles a tap at adapter position i, whose meaning depends on selectedMode. currentEffect is
     * compared first so that a repeat tap only shows or hides the panel, without resetting any
     * values.
     */
    @Override
    public final void onEffectSelected(int i) {
        EffectFragment effectFragment = this.fragment;
        // selecting the current effect again toggles its support panel
        if (effectFragment.currentEffect == i) {
            View view = effectFragment.viewSupportShowing;
            // With no panel recorded as showing, a repeat tap does nothing.
            if (view != null) {
                if (view.getVisibility() == View.VISIBLE) {
                    effectFragment.viewSupportShowing.setVisibility(View.INVISIBLE);
                } else {
                    effectFragment.viewSupportShowing.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // The new position is stored and the panels hidden before the mode is checked, so even
            // an unhandled mode leaves currentEffect changed and all support layouts hidden.
            effectFragment.currentEffect = i;
            effectFragment.hideSupportLayouts();
            // Cleared here; only the overlay and GPU branches can set it back to true.
            effectFragment.effectAdapter.marked = false;
            int type = effectFragment.selectedMode;
            if (type == 1) {
                // In blur mode each of positions 0 to 3 sets up its own controls, and setModeView
                // receives 3 minus the position: 0 gives 3, 1 gives 2, 2 gives 1, 3 gives 0. Any
                // other position changes no blur setting.
                if (i == 0) {
                    effectFragment.blurListener.countView = effectFragment.tvCount1_1;
                    effectFragment.showBlurControls();
                    effectFragment.imageEffectView.setModeView(3);
                } else if (i == 1) {
                    // Each listener is pointed at its count text view before it is attached to a
                    // seek bar. Every starting number appears three times: as bar progress, as
                    // count text and as the argument to mapRange. This keeps the bar, the label
                    // and the view in step from the start.
                    CountSeekBarListener blurListener = effectFragment.radialListener;
                    blurListener.countView = effectFragment.tvCount2_1;
                    CountSeekBarListener fadeListener = effectFragment.fadeListener;
                    fadeListener.countView = effectFragment.tvCount2_2;
                    effectFragment.layoutSupport2.setVisibility(View.VISIBLE);
                    effectFragment.tv2_1.setText("Blur");
                    effectFragment.tv2_2.setText("Fade");
                    effectFragment.sk2_1.setOnSeekBarChangeListener(blurListener);
                    effectFragment.sk2_2.setOnSeekBarChangeListener(fadeListener);
                    effectFragment.sk2_1.setProgress(50);
                    effectFragment.sk2_2.setProgress(70);
                    effectFragment.tvCount2_1.setText("50");
                    effectFragment.tvCount2_2.setText("70");
                    // Radius comes from mapRange(50, 0, 0.1) and fade from mapRange(70, 0, 255),
                    // the same 50 and 70 put on the bars above.
                    effectFragment.imageEffectView.setValueBlurRadius(effectFragment.mapRange(50, 0.0f, 0.1f));
                    effectFragment.imageEffectView.setFadeFocal(effectFragment.mapRange(70, 0.0f, 255.0f));
                    effectFragment.imageEffectView.setModeView(2);
                } else if (i == 2) {
                    CountSeekBarListener blurListener = effectFragment.motionBlurListener;
                    blurListener.countView = effectFragment.tvCount3_1;
                    CountSeekBarListener angleListener = effectFragment.motionAngleListener;
                    angleListener.countView = effectFragment.tvCount3_2;
                    CountSeekBarListener fadeListener = effectFragment.motionFadeListener;
                    fadeListener.countView = effectFragment.tvCount3_3;
                    effectFragment.layoutSupport3.setVisibility(View.VISIBLE);
                    effectFragment.tv3_1.setText("Blur");
                    effectFragment.tv3_2.setText("Angle");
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
                    // intensity is a plain field, so writing it triggers nothing; updateEffect()
                    // is called right after to apply it.
                    ImageEffectView blurView = effectFragment.imageEffectView;
                    blurView.intensity = effectFragment.mapRange(25, 0.0f, 1.0f);
                    blurView.updateEffect();
                    ImageEffectView angleView = effectFragment.imageEffectView;
                    // The angle's upper bound is half of the view's current getDistanceMotion(),
                    // read at this moment; with progress 0 the call is mapRange(0, 0, half that
                    // distance).
                    angleView.setAngleMotion(effectFragment.mapRange(0, 0.0f, angleView.getDistanceMotion() / 2.0f));
                    effectFragment.imageEffectView.setFadeFocal(effectFragment.mapRange(70, 0.0f, 255.0f));
                    effectFragment.imageEffectView.setModeView(1);
                } else if (i == 3) {
                    CountSeekBarListener blurListener = effectFragment.focalAmountListener;
                    blurListener.countView = effectFragment.tvCount4_1;
                    CountSeekBarListener sizeListener = effectFragment.focalSizeListener;
                    sizeListener.countView = effectFragment.tvCount4_2;
                    CountSeekBarListener hardnessListener = effectFragment.fadeHardListener;
                    hardnessListener.countView = effectFragment.tvCount4_3;
                    CountSeekBarListener fadeListener = effectFragment.focalFadeListener;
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
                    // Four starting values: blur 25 into 0 to 0.002, size 25 into 1 to 300,
                    // hardness 25 into 0 to 100 and fade 70 into 0 to 255, matching the four bars.
                    effectFragment.imageEffectView.setBlurFocal(effectFragment.mapRange(25, 0.0f, 0.002f));
                    effectFragment.imageEffectView.setSizeFocal(effectFragment.mapRange(25, 1.0f, 300.0f));
                    effectFragment.imageEffectView.setHardness(effectFragment.mapRange(25, 0.0f, 100.0f));
                    effectFragment.imageEffectView.setFadeFocal(effectFragment.mapRange(70, 0.0f, 255.0f));
                    effectFragment.imageEffectView.setModeView(0);
                }
            } else if (type == 2) {
                // Modes 2 and 0 differ only in which controls are shown and in the last
                // EffectApplyTask argument, 1 here and 0 below. View.post queues the task on the
                // UI thread, so the effect is applied after this method returns, not inside it.
                effectFragment.showAmountControls();
                effectFragment.mImageGLView.post(new EffectApplyTask(effectFragment, i, 1));
            } else if (type == 0) {
                effectFragment.showContrastControls();
                effectFragment.mImageGLView.post(new EffectApplyTask(effectFragment, i, 0));
            } else if (type == 5) {
                // The fragment's translateValue is applied first; the two Amount effects then
                // override it with 0.
                effectFragment.overlayEffectView.setTranslateValues(effectFragment.translateValue);
                // Position i must lie inside EFFECT_NAMES. The mode ids skip 7 and 8, so from
                // modes[7] onward the id is not the position.
                String name = EffectFragment.EFFECT_NAMES[i];
                String[] modes = EffectFragment.ALL_EFFECT_NAMES;
                // Only the first matching name counts, so if ALL_EFFECT_NAMES held a name twice,
                // the later entry could never be reached. A name matching no entry leaves the
                // overlay mode unchanged.
                if (name.equals(modes[0])) {
                    effectFragment.overlayEffectView.setMode(0);
                } else if (name.equals(modes[1])) {
                    effectFragment.overlayEffectView.setMode(1);
                } else if (name.equals(modes[2])) {
                    effectFragment.overlayEffectView.setMode(2);
                } else if (name.equals(modes[3])) {
                    effectFragment.overlayEffectView.setMode(3);
                } else if (name.equals(modes[4])) {
                    effectFragment.overlayEffectView.setMode(4);
                } else if (name.equals(modes[5])) {
                    effectFragment.overlayEffectView.setTranslateValues(0);
                    CountSeekBarListener amountListener = effectFragment.overlayAmountListener;
                    amountListener.countView = effectFragment.tvCount1_1;
                    // Shows the single-bar panel labelled Amount, driven by the overlay amount
                    // listener and passing 48, where modes[10] below passes 2.
                    effectFragment.showSeekControl("Amount", amountListener, 48);
                    effectFragment.overlayEffectView.setMode(5);
                } else if (name.equals(modes[6])) {
                    effectFragment.overlayEffectView.setMode(6);
                } else if (name.equals(modes[7])) {
                    effectFragment.overlayEffectView.setMode(9);
                } else if (name.equals(modes[8])) {
                    effectFragment.overlayEffectView.setMode(10);
                } else if (name.equals(modes[9])) {
                    effectFragment.overlayEffectView.setMode(11);
                } else if (name.equals(modes[10])) {
                    effectFragment.overlayEffectView.setTranslateValues(0);
                    CountSeekBarListener amountListener = effectFragment.overlayAmountListener;
                    amountListener.countView = effectFragment.tvCount1_1;
                    effectFragment.showSeekControl("Amount", amountListener, 2);
                    effectFragment.overlayEffectView.setMode(12);
                } else if (name.equals(modes[11])) {
                    effectFragment.overlayEffectView.setMode(13);
                } else if (name.equals(modes[12])) {
                    effectFragment.overlayEffectView.setMode(14);
                } else if (name.equals(modes[13])) {
                    effectFragment.overlayEffectView.setMode(15);
                } else if (name.equals(modes[14])) {
                    effectFragment.overlayEffectView.setMode(16);
                } else if (name.equals(modes[15])) {
                    effectFragment.overlayEffectView.setMode(17);
                } else if (name.equals(modes[16])) {
                    effectFragment.overlayEffectView.setMode(18);
                } else if (name.equals(modes[17])) {
                    effectFragment.overlayEffectView.setMode(19);
                }
                // The panel stays as it is and the item is marked when the position is 4 or the
                // effect is one of the two Amount effects; every other overlay pick hides
                // layoutSupport1.
                if (i != 4 && !name.equals(modes[10]) && !name.equals(modes[5])) {
                    effectFragment.layoutSupport1.setVisibility(View.INVISIBLE);
                } else {
                    effectFragment.effectAdapter.marked = true;
                }
            } else if (type == 4) {
                // Position i must lie inside sharpenItems, the list shown in this mode; the stored
                // name picks the filter.
                String filterName = effectFragment.sharpenItems.get(i).name;
                // The chosen name is kept in pendingLabel before any filter is set.
                effectFragment.pendingLabel = filterName;
                GpuFilterHolder holder = effectFragment.gpuFilterHolder;
                ImageView imageView = effectFragment.gpuImage;
                // Decoded on every pick in this mode; only the Lookup branch reads it.
                Bitmap lookupBitmap = BitmapFactory.decodeResource(effectFragment.getResources(), R.drawable.lookup_filter);
                GPUImageFilter filter;
                // filters of this group have no amount control
                boolean applied = true;
                // The first chain holds filters with no amount; a name matched here leaves applied
                // true, and the result is rendered once below. The convolution, sketch and amount
                // filters are instances kept in the holder and reused across picks, while the
                // others are built new each time.
                if (filterName.equals("convolution")) {
                    GPUImage3x3ConvolutionFilter convolution = holder.convolution;
                    filter = convolution;
                    // The 3x3 kernel, row by row.
                    float[] kernel = new float[]{-1.0f, 0.0f, 1.0f, -2.0f, 0.0f, 2.0f, -1.0f, 0.0f, 1.0f};
                    convolution.setConvolutionKernel(kernel);
                    holder.gpuImage.setFilter(filter);
                } else if (filterName.equals("Sketch")) {
                    holder.gpuImage.setFilter(holder.sketch);
                } else if (filterName.equals("Grouped")) {
                    // GPUImageFilterGroup runs its filters in list order: contrast, then
                    // directional Sobel edge detection, then grayscale.
                    LinkedList linkedList = new LinkedList();
                    linkedList.add(new GPUImageContrastFilter());
                    linkedList.add(new GPUImageDirectionalSobelEdgeDetectionFilter());
                    linkedList.add(new GPUImageGrayscaleFilter());
                    holder.gpuImage.setFilter(new GPUImageFilterGroup(linkedList));
                } else if (filterName.equals("Lookup")) {
                    GPUImageTwoInputFilter lookup = new GPUImageLookupFilter();
                    lookup.setBitmap(lookupBitmap);
                    holder.gpuImage.setFilter(lookup);
                } else if (filterName.equals("CGA")) {
                    holder.gpuImage.setFilter(new GPUImageCGAColorspaceFilter());
                } else if (filterName.equals("Kuwahara")) {
                    holder.gpuImage.setFilter(new GPUImageKuwaharaFilter());
                } else if (filterName.equals("Toon")) {
                    holder.gpuImage.setFilter(new GPUImageToonFilter());
                } else if (filterName.equals("Smooth Toon")) {
                    holder.gpuImage.setFilter(new GPUImageSmoothToonFilter());
                } else if (filterName.equals("Laplacian")) {
                    holder.gpuImage.setFilter(new GPUImageLaplacianFilter());
                } else if (filterName.equals("NMS")) {
                    holder.gpuImage.setFilter(new GPUImageNonMaximumSuppressionFilter());
                } else if (filterName.equals("WPI")) {
                    holder.gpuImage.setFilter(new GPUImageWeakPixelInclusionFilter());
                } else {
                    applied = false;
                }
                // getBitmapWithFilterApplied renders the holder's image through whatever filter
                // was just set, and the result replaces the bitmap in the gpuImage view.
                if (applied) {
                    imageView.setImageBitmap(holder.gpuImage.getBitmapWithFilterApplied());
                }
                // The second chain holds the filters with an amount. None of these names is in the
                // first chain, so they reach here with applied false. Each gets its starting value
                // from mapRange(50, ...), the same 50 passed to showSeekControl below.
                if (filterName.equals("sharpness")) {
                    float value = effectFragment.mapRange(50, -4.0f, 4.0f);
                    GPUImageSharpenFilter sharpen = holder.sharpenFilter;
                    filter = sharpen;
                    sharpen.setSharpness(value);
                    holder.gpuImage.setFilter(filter);
                    imageView.setImageBitmap(holder.gpuImage.getBitmapWithFilterApplied());
                } else if (filterName.equals("SED")) {
                    float value = effectFragment.mapRange(50, 0.0f, 5.0f);
                    GPUImageSobelEdgeDetectionFilter edgeDetection = holder.sobelEdgeFilter;
                    filter = edgeDetection;
                    edgeDetection.setLineSize(value);
                    holder.gpuImage.setFilter(filter);
                    imageView.setImageBitmap(holder.gpuImage.getBitmapWithFilterApplied());
                } else if (filterName.equals("Emboss")) {
                    float value = effectFragment.mapRange(50, 0.0f, 4.0f);
                    GPUImageEmbossFilter emboss = holder.embossFilter;
                    filter = emboss;
                    emboss.setIntensity(value);
                    holder.gpuImage.setFilter(filter);
                    imageView.setImageBitmap(holder.gpuImage.getBitmapWithFilterApplied());
                } else if (filterName.equals("Posterize")) {
                    // The cast cuts the mapped float to an int, dropping any fraction, because
                    // setColorLevels takes a whole level count.
                    int level = (int) effectFragment.mapRange(50, 1.0f, 50.0f);
                    GPUImagePosterizeFilter posterize = holder.posterizeFilter;
                    filter = posterize;
                    posterize.setColorLevels(level);
                    holder.gpuImage.setFilter(filter);
                    imageView.setImageBitmap(holder.gpuImage.getBitmapWithFilterApplied());
                } else if (filterName.equals("HS")) {
                    float value = effectFragment.mapRange(50, 0.0f, 1.0f);
                    GPUImageHighlightShadowFilter highlightShadow = holder.highlightShadowFilter;
                    // Shadows and highlights get the same value from the same mapping of 50.
                    highlightShadow.setShadows(value);
                    highlightShadow.setHighlights(effectFragment.mapRange(50, 0.0f, 1.0f));
                    holder.gpuImage.setFilter(highlightShadow);
                    imageView.setImageBitmap(holder.gpuImage.getBitmapWithFilterApplied());
                }
                // Only the no-amount filters are marked. Every other name, including one matched
                // by neither chain, gets the Amount bar with 50; an unmatched name changes no
                // filter and renders nothing.
                effectFragment.effectAdapter.marked = applied;
                if (!applied) {
                    CountSeekBarListener amountListener = effectFragment.filterAmountListener;
                    amountListener.countView = effectFragment.tvCount1_1;
                    effectFragment.showSeekControl("Amount", amountListener, 50);
                }
            } else {
                // An unknown mode skips select(i), so the list highlight stays on the old item
                // even though currentEffect now holds i.
                return;
            }
            // Reached by every handled mode, including blur positions outside 0 to 3.
            effectFragment.effectAdapter.select(i);
        }
    }
}
