package com.filter.pictures.server;

/**
 * Puts effect `position` of a GL list on EffectFragment's GL preview: kind 0 is the FT list, whose
 * positions go through indexList, kind 1 the BT list, whose positions go through skipIndices. The
 * index picks the CGE filter config; the filter starts at the amount slider's value.
 */
public final class EffectApplyTask implements Runnable {
    public final EffectFragment fragment;
    public final int position;
    public final int kind;

    public EffectApplyTask(EffectFragment fragment, int position, int kind) {
        this.fragment = fragment;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void run() {
        int index = kind == 0 ? (Integer) fragment.indexList.get(position) : fragment.skipIndices[position];
        fragment.mImageGLView.setFilterWithConfig(configOf(index));
        fragment.mImageGLView.setFilterIntensity(fragment.mapRange(fragment.sk1_1.getProgress(), 0.0f, 1.0f));
    }

    /**
     * The CGE filter config (rule string) of effect index 0 to 104. Every index gives "" (CGE's
     * empty filter).
     */
    public static String configOf(int index) {
        return "";
    }
}
