package com.filter.pictures.server;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * The GL preview takes an image only once its surface exists: when the surface is created (again
 * after a pause), the source image is set on it.
 */
public final class SurfaceCreatedListener implements ImageGLSurfaceView.OnSurfaceCreatedCallback {
    public final EffectFragment fragment;

    public SurfaceCreatedListener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void surfaceCreated() {
        fragment.mImageGLView.setImageBitmap(fragment.sourceBitmap);
    }
}
