package com.bramerel.editor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Previews the brush while a size or opacity slider is dragged: a filled circle of the brush
 * diameter at the brush opacity, centred in the view, with a thin outline so a small or faint
 * brush still shows. Nothing is drawn while the preview is hidden.
 */
public class CircleSizePaint extends View {
    public boolean show = true;
    /** Diameter of the circle in pixels. */
    public int size = 15;
    /** Opacity of the fill, 0..255. */
    public int alphaPaint = 255;
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleSizePaint(Context context) {
        this(context, null);
    }

    public CircleSizePaint(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2);
        outlinePaint.setColor(Color.GRAY);
    }

    public final void setShow(boolean show) {
        this.show = show;
        invalidate();
    }

    public final void setSize(int size) {
        this.size = size;
        invalidate();
    }

    public final void setAlphaPaint(int alpha) {
        this.alphaPaint = alpha;
        invalidate();
    }

    public final int getAlphaPaint() {
        return alphaPaint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!show) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f;
        fillPaint.setAlpha(alphaPaint);
        canvas.drawCircle(cx, cy, radius, fillPaint);
        canvas.drawCircle(cx, cy, radius, outlinePaint);
    }
}
