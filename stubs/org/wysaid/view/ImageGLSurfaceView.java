// Stand-in for org.wysaid.view.ImageGLSurfaceView of android-gpuimage-plus (not served by Maven Central):
// a GL view that renders one image through a CGE filter config. OpenGL cannot run here, so this plain View
// keeps the image and the filter settings it is given, draws the image as the display mode says, and hands
// the image back as the result. GLSurfaceView's queueEvent/onPause/onResume are kept with the same meaning:
// queued work runs on the UI thread in order, and a resume after a pause "recreates the surface" (the
// surface-created callback runs again), as the real view does.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class ImageGLSurfaceView extends View {

    public enum DisplayMode {
        DISPLAY_SCALE_TO_FILL,
        DISPLAY_ASPECT_FILL,
        DISPLAY_ASPECT_FIT
    }

    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    public interface QueryResultBitmapCallback {
        void get(Bitmap bmp);
    }

    protected Bitmap image;
    protected String filterConfig = "";
    protected float filterIntensity = 1.0f;
    protected DisplayMode displayMode = DisplayMode.DISPLAY_SCALE_TO_FILL;
    protected OnSurfaceCreatedCallback surfaceCreatedCallback;
    protected boolean paused;
    protected final Handler renderHandler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix drawMatrix = new Matrix();

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public void setImageBitmap(Bitmap bmp) {
        image = bmp;
        invalidate();
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
        invalidate();
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
        invalidate();
    }

    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        surfaceCreatedCallback = callback;
    }

    // The real view reads the rendered frame back on the GL thread; here the result is a copy of the image.
    public void getResultBitmap(final QueryResultBitmapCallback callback) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                callback.get(image == null ? null : image.copy(Bitmap.Config.ARGB_8888, true));
            }
        });
    }

    // Drops the image and filter the renderer held; the next surface creation sets them again.
    public void release() {
        image = null;
        filterConfig = "";
        filterIntensity = 1.0f;
        invalidate();
    }

    public void queueEvent(Runnable r) {
        renderHandler.post(r);
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        if (paused) {
            paused = false;
            if (isAttachedToWindow()) {
                fireSurfaceCreated();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        fireSurfaceCreated();
    }

    private void fireSurfaceCreated() {
        if (surfaceCreatedCallback != null) {
            surfaceCreatedCallback.surfaceCreated();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float sx = (float) getWidth() / image.getWidth();
        float sy = (float) getHeight() / image.getHeight();
        drawMatrix.reset();
        if (displayMode == DisplayMode.DISPLAY_SCALE_TO_FILL) {
            drawMatrix.setScale(sx, sy);
        } else {
            float s = displayMode == DisplayMode.DISPLAY_ASPECT_FIT ? Math.min(sx, sy) : Math.max(sx, sy);
            drawMatrix.setScale(s, s);
            drawMatrix.postTranslate((getWidth() - image.getWidth() * s) / 2f, (getHeight() - image.getHeight() * s) / 2f);
        }
        canvas.drawBitmap(image, drawMatrix, paint);
    }
}
