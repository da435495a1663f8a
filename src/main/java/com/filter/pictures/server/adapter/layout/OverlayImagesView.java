package com.filter.pictures.server.adapter.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The overlay tool's canvas (jfragment_overlay): bgBitmap, the photo being edited, drawn fitted and
 * centred. bgBitmap is what Done hands to the editor.
 */
public final class OverlayImagesView extends View {
    public Bitmap bgBitmap;
    public final Matrix fitMatrix = new Matrix();

    public OverlayImagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bgBitmap == null) {
            return;
        }
        // Fit the whole photo in the view, keeping its aspect ratio.
        fitMatrix.setRectToRect(new RectF(0, 0, bgBitmap.getWidth(), bgBitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        canvas.drawBitmap(bgBitmap, fitMatrix, null);
        // TODO(gap): keep the overlay images the fragment adds as layers (bitmap + matrix each),
        // draw them over bgBitmap here, move/scale/rotate the touched one with one- and two-finger
        // gestures, and on Done draw every layer into bgBitmap (mapped back through fitMatrix) so
        // bgBitmap holds the finished picture.
    }
}
