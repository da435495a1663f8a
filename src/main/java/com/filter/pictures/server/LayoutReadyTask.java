package com.filter.pictures.server;

/**
 * Posted once the effect screen is set up and the GL preview made visible: gives the preview the
 * source image now that it is laid out.
 */
public final class LayoutReadyTask implements Runnable {
    public final EffectFragment fragment;

    public LayoutReadyTask(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.mImageGLView.setImageBitmap(fragment.sourceBitmap);
    }
}
