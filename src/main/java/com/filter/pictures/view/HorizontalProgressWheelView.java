package com.filter.pictures.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal wheel of short lines that the finger drags sideways (after uCrop's widget of the
 * same name). It counts the drag in wheel units, SENSITIVITY pixels each, reports the running total
 * to its listener, and can be set to a total with setDistance.
 */
public class HorizontalProgressWheelView extends View {
    /**
     * Pixels of drag per wheel unit.
     */
    public static final float SENSITIVITY = 10f;

    public final Rect canvasClipBounds = new Rect();
    public ScrollingListener scrollingListener;
    public float lastTouchedPosition;
    public Paint progressLinePaint;
    public Paint progressMiddleLinePaint;
    public int progressLineWidth;
    public int progressLineHeight;
    public int progressLineMargin;
    public boolean scrollStarted;
    /**
     * Running total in wheel units: dragging left raises it, dragging right lowers it.
     */
    public float totalScrollDistance;

    public HorizontalProgressWheelView(Context context) {
        this(context, null);
    }

    public HorizontalProgressWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressLineWidth = dp(2);
        progressLineHeight = dp(20);
        progressLineMargin = dp(10);
        progressLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressLinePaint.setStyle(Paint.Style.STROKE);
        progressLinePaint.setStrokeWidth(progressLineWidth);
        progressLinePaint.setColor(Color.WHITE);
        progressMiddleLinePaint = new Paint(progressLinePaint);
        progressMiddleLinePaint.setColor(0xFFFFC107);
        progressMiddleLinePaint.setStrokeCap(Paint.Cap.ROUND);
        progressMiddleLinePaint.setStrokeWidth(dp(3));
    }

    public final int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setScrollingListener(ScrollingListener scrollingListener) {
        this.scrollingListener = scrollingListener;
    }

    /**
     * Moves the wheel to the given total without telling the listener, so the next drag goes on
     * from there.
     */
    public void setDistance(float distance) {
        totalScrollDistance = distance;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchedPosition = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollingListener != null) {
                    scrollStarted = false;
                    scrollingListener.onScrollEnd();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float distance = event.getX() - lastTouchedPosition;
                if (distance != 0) {
                    if (!scrollStarted) {
                        scrollStarted = true;
                        if (scrollingListener != null) {
                            scrollingListener.onScrollStart();
                        }
                    }
                    onScrollEvent(event, distance);
                }
                break;
        }
        return true;
    }

    public final void onScrollEvent(MotionEvent event, float distance) {
        float delta = -distance / SENSITIVITY;
        totalScrollDistance += delta;
        invalidate();
        lastTouchedPosition = event.getX();
        if (scrollingListener != null) {
            scrollingListener.onScrolled(delta, totalScrollDistance);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.getClipBounds(canvasClipBounds);

        int step = progressLineWidth + progressLineMargin;
        int linesCount = canvasClipBounds.width() / step;
        // The lines shift with the total, so the wheel seems to turn under the finger.
        float deltaX = (totalScrollDistance * SENSITIVITY) % step;

        for (int i = 0; i < linesCount; i++) {
            // The outer quarters fade out towards the edges.
            if (i < (linesCount / 4)) {
                progressLinePaint.setAlpha((int) (255 * (i / (float) (linesCount / 4))));
            } else if (i > (linesCount * 3 / 4)) {
                progressLinePaint.setAlpha((int) (255 * ((linesCount - i) / (float) (linesCount / 4))));
            } else {
                progressLinePaint.setAlpha(255);
            }
            float x = -deltaX + canvasClipBounds.left + i * step;
            canvas.drawLine(x, canvasClipBounds.centerY() - progressLineHeight / 4.0f,
                    x, canvasClipBounds.centerY() + progressLineHeight / 4.0f, progressLinePaint);
        }

        canvas.drawLine(canvasClipBounds.centerX(), canvasClipBounds.centerY() - progressLineHeight / 2.0f,
                canvasClipBounds.centerX(), canvasClipBounds.centerY() + progressLineHeight / 2.0f, progressMiddleLinePaint);
    }

    /**
     * Told when a drag starts, at every move (the move in wheel units and the new total), and when
     * the finger lifts.
     */
    public interface ScrollingListener {
        void onScrollStart();

        void onScrolled(float delta, float totalDistance);

        void onScrollEnd();
    }
}
