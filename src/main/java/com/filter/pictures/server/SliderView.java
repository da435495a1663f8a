/*
 * Draws a thumb bitmap over a narrow vertical track and turns touches into a progress fraction, 0
 * at the track top and 1 at its bottom, handed to the subclass through onProgressChanged.
 * drawThumb takes progress on the same scale, so a value received from a touch places the thumb
 * where the finger was. Until onSizeChanged lays out the track and renders the thumb, drawThumb
 * draws nothing.
 */
package com.filter.pictures.server;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public abstract class SliderView extends View {
    /**
     * bounds is the view area inside the padding; track is a 12 dp wide strip of full bounds
     * height, centred horizontally within it.
     */
    public final RectF bounds, track;
    public final float density;
    public final Paint thumbPaint;
    /**
     * Built anew on each size change; null until the first one.
     */
    public Bitmap thumb;

    public SliderView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SliderView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, 0);
        Paint paint = new Paint();
        this.thumbPaint = paint;
        paint.setFilterBitmap(true);
        this.bounds = new RectF();
        this.track = new RectF();
        this.density = getResources().getDisplayMetrics().density;
    }

    public final void drawThumb(Canvas canvas, float progress) {
        if (this.thumb != null) {
            RectF rectF = this.track;
            float top = rectF.top;
            // For example, a track top of 10, a height of 200 and progress = 0.25 put the thumb centre at
            // y 60.
            float height = (rectF.height() * progress) + top;
            Bitmap bitmap = this.thumb;
            // bitmap.getWidth() / 2 is integer division, so a 25 px wide thumb is shifted left by
            // 12, not 12.5.
            canvas.drawBitmap(bitmap, rectF.centerX() - ((float) (bitmap.getWidth() / 2)), height - this.thumb.getHeight() / 2.0f, this.thumbPaint);
        }
    }

    public abstract void onProgressChanged(float progress);

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float paddingLeft = getPaddingLeft();
        float paddingTop = getPaddingTop();
        float paddingRight = w - getPaddingRight();
        float paddingBottom = h - getPaddingBottom();
        RectF rectF = this.bounds;
        rectF.set(paddingLeft, paddingTop, paddingRight, paddingBottom);
        float trackWidth = 12.0f * density;
        this.track.set(((rectF.width() - trackWidth) / 2.0f) + rectF.left, rectF.top, rectF.right - ((rectF.width() - trackWidth) / 2.0f), rectF.bottom);
        // pre-render the thumb as a bar with a drop shadow
        float shadowRadius = 3.0f * density;
        float shadowOffset = 2.0f * density;
        float width = rectF.width();
        // With density 2, radius 6 and offset 4 give a bitmap height of (6 + 4) * 2 + 6 = 26 and a
        // width of the bounds width plus 12. The white bar runs from y 10 to 16, centred, and the
        // margins leave room for the shadow.
        float shadowWidth = shadowRadius * 2.0f;
        float thumbWidth = width + shadowWidth;
        float shadowHeight = (shadowRadius + shadowOffset) * 2.0f;
        float thumbHeight = shadowHeight + shadowRadius;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(shadowRadius, 0.0f, shadowOffset, 2130706432);
        RectF bar = new RectF(shadowRadius, (thumbHeight - shadowRadius) / 2.0f, width + shadowRadius, (thumbHeight + shadowRadius) / 2.0f);
        Bitmap thumbBitmap = Bitmap.createBitmap((int) Math.ceil(thumbWidth), (int) Math.ceil(thumbHeight), Bitmap.Config.ARGB_8888);
        this.thumb = thumbBitmap;
        // Cleared to transparent so only the bar and its shadow show when the bitmap is drawn over
        // the track.
        thumbBitmap.eraseColor(Color.TRANSPARENT);
        new Canvas(this.thumb).drawRect(bar, paint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        RectF rectF = this.track;
        // Every touch action, whether down, move or up, is handled the same way and consumed. With
        // a track top of 10 and height 200, a touch at y 260 gives 1.25, which is clamped to 1.
        float y = (motionEvent.getY() - rectF.top) / rectF.height();
        if (y < 0.0f) {
            y = 0.0f;
        } else if (y > 1.0f) {
            y = 1.0f;
        }
        onProgressChanged(y);
        return true;
    }
}
