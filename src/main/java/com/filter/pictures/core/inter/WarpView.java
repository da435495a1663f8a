package com.filter.pictures.core.inter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import utils.MatrixUtils;

/**
 * The liquify surface: the picture fitted into the view; a finger dragged over it pushes the
 * pixels under a round brush (40 dp) along the drag. Each drag is one step of the history that
 * undo and redo walk; showOriginal shows the picture as it was opened.
 */
public class WarpView extends View {
    public Bitmap original;
    public Bitmap bitmap;
    public final ArrayList<Bitmap> history = new ArrayList<>();
    public int index;
    public boolean showOriginal;
    public final Matrix matrix = new Matrix();
    public final Matrix inverse = new Matrix();
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public float lastX;
    public float lastY;

    public WarpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setBitmap(Bitmap picture) {
        original = picture;
        bitmap = picture.copy(Bitmap.Config.ARGB_8888, true);
        history.clear();
        history.add(original);
        index = 0;
        fit();
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        fit();
    }

    public final void fit() {
        if (bitmap != null && getWidth() > 0) {
            matrix.set(MatrixUtils.getFitMatrix(bitmap, getWidth(), getHeight()));
            matrix.invert(inverse);
        }
        invalidate();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                push(lastX, lastY, point[0], point[1]);
                break;
            case MotionEvent.ACTION_UP:
                // The drag becomes a history step; steps that were undone are dropped.
                while (history.size() > index + 1) {
                    history.remove(history.size() - 1);
                }
                history.add(bitmap.copy(Bitmap.Config.ARGB_8888, false));
                index++;
                break;
            default:
                break;
        }
        lastX = point[0];
        lastY = point[1];
        invalidate();
        return true;
    }

    /**
     * Moves the pixels within the brush around (toX, toY) by the drag from (fromX, fromY): each
     * takes the colour from where the drag came, the full drag at the centre fading to none at
     * the brush's edge ((1 - d^2/r^2)^2). A long drag goes in steps of a quarter of the brush, so
     * the pushed pixels stay in one piece.
     */
    public final void push(float fromX, float fromY, float toX, float toY) {
        float r = inverse.mapRadius(40.0f * getResources().getDisplayMetrics().density);
        int steps = Math.max(1, (int) Math.ceil(Math.hypot(toX - fromX, toY - fromY) * 4 / r));
        float dx = (toX - fromX) / steps;
        float dy = (toY - fromY) / steps;
        for (int i = 1; i <= steps; i++) {
            pushStep(fromX + dx * i, fromY + dy * i, dx, dy, r);
        }
    }

    public final void pushStep(float x0, float y0, float dx, float dy, float r) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // The part of the picture the brush reads from: its box and a quarter brush around.
        int left = Math.max(0, (int) (x0 - r * 1.25f) - 1);
        int top = Math.max(0, (int) (y0 - r * 1.25f) - 1);
        int right = Math.min(w, (int) (x0 + r * 1.25f) + 2);
        int bottom = Math.min(h, (int) (y0 + r * 1.25f) + 2);
        if (left >= right || top >= bottom) {
            return;
        }
        int rw = right - left;
        int[] source = new int[rw * (bottom - top)];
        bitmap.getPixels(source, 0, rw, left, top, rw, bottom - top);
        int[] out = source.clone();
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                float d = ((x - x0) * (x - x0) + (y - y0) * (y - y0)) / (r * r);
                if (d < 1.0f) {
                    float f = (1.0f - d) * (1.0f - d);
                    int sx = Math.max(left, Math.min(right - 1, Math.round(x - dx * f)));
                    int sy = Math.max(top, Math.min(bottom - 1, Math.round(y - dy * f)));
                    out[(y - top) * rw + x - left] = source[(sy - top) * rw + sx - left];
                }
            }
        }
        bitmap.setPixels(out, 0, rw, left, top, rw, bottom - top);
    }

    public final void undo() {
        step(index - 1);
    }

    public final void redo() {
        step(index + 1);
    }

    public final void step(int to) {
        if (to >= 0 && to < history.size()) {
            index = to;
            bitmap = history.get(to).copy(Bitmap.Config.ARGB_8888, true);
            invalidate();
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(showOriginal ? original : bitmap, matrix, paint);
        }
    }
}
