package com.bramerel.editor.features.picphoto.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Region;
import android.graphics.RectF;
import android.view.View;

/**
 * The app's copy of uCrop's OverlayView, members called only: dims the view outside the crop
 * rectangle, the largest centred rectangle of the target aspect ratio, and outlines it.
 */
public class OverlayView extends View {
    /**
     * Width over height of the crop rectangle; 0 (unset) takes the whole view.
     */
    public float targetAspectRatio;
    public final RectF cropRect = new RectF();
    public final Paint dimPaint = new Paint();
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OverlayView(Context context) {
        super(context);
        dimPaint.setColor(0x8C000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        updateCropRect();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateCropRect();
    }

    public final void updateCropRect() {
        float width = getWidth();
        float height = getHeight();
        if (targetAspectRatio <= 0 || width == 0 || height == 0) {
            cropRect.set(0, 0, width, height);
            return;
        }
        // Full width when the view is taller than the ratio, else full height.
        float rectWidth = width;
        float rectHeight = width / targetAspectRatio;
        if (rectHeight > height) {
            rectHeight = height;
            rectWidth = height * targetAspectRatio;
        }
        float left = (width - rectWidth) / 2;
        float top = (height - rectHeight) / 2;
        cropRect.set(left, top, left + rectWidth, top + rectHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.clipRect(cropRect, Region.Op.DIFFERENCE);
        canvas.drawRect(0, 0, getWidth(), getHeight(), dimPaint);
        canvas.restore();
        canvas.drawRect(cropRect, framePaint);
    }
}
