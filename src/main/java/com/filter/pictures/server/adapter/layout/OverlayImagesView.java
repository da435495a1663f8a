package com.filter.pictures.server.adapter.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import itemview.StickerItemView;
import stickerview.StickerEditorView;

/**
 * The overlay tool's canvas (jfragment_overlay): photo, the picture being edited, drawn fitted and
 * centred, with the overlay images over it as layers (one StickerEditorView each: moved with one
 * finger, scaled and turned with its corner handle or two fingers). bgBitmap is the finished
 * picture, photo with every layer drawn in, redrawn after each change: what Done hands on.
 */
public final class OverlayImagesView extends FrameLayout implements StickerItemView.OnDecorateViewTouchUp {
    public Bitmap bgBitmap;
    public Bitmap photo;
    public final Matrix fitMatrix = new Matrix();

    public OverlayImagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /**
     * Fits the whole photo in the view, keeping its aspect ratio.
     */
    public final void fit() {
        fitMatrix.setRectToRect(new RectF(0, 0, photo.getWidth(), photo.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (photo == null) {
            return;
        }
        fit();
        canvas.drawBitmap(photo, fitMatrix, null);
    }

    /**
     * Puts image over the photo as a new layer, selected, centred, its longer side half the view's
     * shorter side.
     */
    public final void addImage(Bitmap image) {
        StickerEditorView layer = new StickerEditorView(getContext(), image, "");
        float scale = Math.min(getWidth(), getHeight()) / 2f / Math.max(image.getWidth(), image.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - image.getWidth() * scale) / 2f, (getHeight() - image.getHeight() * scale) / 2f);
        layer.setMatrixAtOrigin(matrix);
        layer.setOnDecorateViewTouchUp(this);
        for (int i = 0; i < getChildCount(); i++) {
            ((StickerEditorView) getChildAt(i)).setViewSelected(false);
        }
        layer.setViewSelected(true);
        addView(layer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        compose();
    }

    /**
     * The selected layer, else the newest; null without layers.
     */
    public final StickerEditorView selectedLayer() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (((StickerEditorView) getChildAt(i)).viewSelected) {
                return (StickerEditorView) getChildAt(i);
            }
        }
        return getChildCount() == 0 ? null : (StickerEditorView) getChildAt(getChildCount() - 1);
    }

    /**
     * A touch on a layer ended (moved, scaled, turned or removed).
     */
    @Override
    public final void onTouchUp(StickerItemView view) {
        compose();
    }

    /**
     * Redraws bgBitmap: the photo, then each layer with its opacity, placed through its matrix
     * taken back from the view into the photo.
     */
    public final void compose() {
        fit();
        Matrix toPhoto = new Matrix();
        fitMatrix.invert(toPhoto);
        bgBitmap = photo.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bgBitmap);
        for (int i = 0; i < getChildCount(); i++) {
            StickerEditorView layer = (StickerEditorView) getChildAt(i);
            Matrix matrix = new Matrix(layer.getCanvasMatrix());
            matrix.postConcat(toPhoto);
            canvas.save();
            canvas.concat(matrix);
            canvas.drawBitmap(layer.getSavedStickerBitmap(), layer.stickerData.xPos, layer.stickerData.yPos, layer.bitmapPaint);
            canvas.restore();
        }
    }
}
