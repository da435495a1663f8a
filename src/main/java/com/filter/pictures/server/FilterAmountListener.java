/*
 * On every move of the amount slider, looks up the filter named by the fragment's pendingLabel in
 * its shared GpuFilterHolder and sets that filter's parameter from the progress, mapped through
 * the fragment's mapRange. It then renders the holder's GPUImage with that filter into the
 * fragment's image view.
 */
package com.filter.pictures.server;

import android.widget.SeekBar;

import gpu.GpuFilterHolder;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import seekbar.CountSeekBarListener;

/**
 * Amount slider of the GPU list: sets the strength of the picked filter (pendingLabel, the name
 * EffectSelectListener stores) over the same ranges EffectSelectListener starts it with, and
 * shows the filtered image. Filters without an amount are left alone.
 */
public final class FilterAmountListener extends CountSeekBarListener {
    public final EffectFragment fragment;

    public FilterAmountListener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        GpuFilterHolder holder = fragment.gpuFilterHolder;
        String name = fragment.pendingLabel;
        GPUImageFilter filter;
        if (name.equals("sharpness")) {
            holder.sharpenFilter.setSharpness(fragment.mapRange(progress, -4.0f, 4.0f));
            filter = holder.sharpenFilter;
        } else if (name.equals("SED")) {
            holder.sobelEdgeFilter.setLineSize(fragment.mapRange(progress, 0.0f, 5.0f));
            filter = holder.sobelEdgeFilter;
        } else if (name.equals("Emboss")) {
            holder.embossFilter.setIntensity(fragment.mapRange(progress, 0.0f, 4.0f));
            filter = holder.embossFilter;
        } else if (name.equals("Posterize")) {
            // The mapped level count loses its fraction in the cast, so posterize always gets a
            // whole number.
            holder.posterizeFilter.setColorLevels((int) fragment.mapRange(progress, 1.0f, 50.0f));
            filter = holder.posterizeFilter;
        } else if (name.equals("HS")) {
            // One mapped value drives both the shadows and the highlights.
            float value = fragment.mapRange(progress, 0.0f, 1.0f);
            holder.highlightShadowFilter.setShadows(value);
            holder.highlightShadowFilter.setHighlights(value);
            filter = holder.highlightShadowFilter;
        } else {
            // An unmatched name returns before setFilter, so the holder's filter and the shown
            // image stay as they were.
            return;
        }
        // Each slider change renders the whole bitmap again with the updated filter.
        holder.gpuImage.setFilter(filter);
        fragment.gpuImage.setImageBitmap(holder.gpuImage.getBitmapWithFilterApplied());
    }
}
