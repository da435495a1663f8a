package stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * The skew tool over a sticker: the sticker's bitmap is drawn warped so its four corners sit on
 * the handles (corners, in bitmap space, clockwise from top-left), through the sticker's own
 * canvas matrix; dragging a handle moves that corner. StickerFragment.startSkew fills the
 * fields; getSourceBitmap renders the result.
 */
public class StickerSkewView extends View {
    /** Handle fill. */
    public Paint fillPaint;
    /** Last touch in bitmap space. */
    public float[] touchPoint;
    /** Screen to sticker space (inverse of the sticker's canvas matrix). */
    public Matrix inverseMatrix;
    /** Handle positions in bitmap space: TL, TR, BR, BL. */
    public float[][] corners;
    /** Bitmap corners (srcPoints) to handles (dstPoints). */
    public Matrix drawMatrix;
    /** Where getSourceBitmap's result starts in bitmap space (it may start left of or above it). */
    public float offsetX;
    public float offsetY;
    public int bitmapAlpha;
    public StickerEditorView stickerView;
    public Bitmap bitmap;
    /** Border and handle outline. */
    public Paint borderPaint;
    public float stickerScale;
    public float bitmapWidth;
    public float bitmapHeight;
    public float[] srcPoints;
    public float[] dstPoints;
    /** Handle under the finger, -1 for none. */
    public int activeCorner = -1;
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public StickerSkewView(Context context) {
        super(context);
    }

    public final void setBitmapAlpha(int alpha) {
        bitmapAlpha = alpha;
        invalidate();
    }

    public final int getBitmapAlpha() {
        return bitmapAlpha;
    }

    /**
     * Radius of a handle on screen.
     */
    private float handleRadius() {
        return 12 * getResources().getDisplayMetrics().density;
    }

    /**
     * Screen to bitmap space: through the inverse of the sticker's canvas matrix, then less the
     * bitmap's offset (xPos, yPos) in sticker space.
     */
    private void toBitmapSpace(float x, float y) {
        stickerView.getCanvasMatrix().invert(inverseMatrix);
        touchPoint[0] = x;
        touchPoint[1] = y;
        inverseMatrix.mapPoints(touchPoint);
        touchPoint[0] -= stickerView.stickerData.xPos;
        touchPoint[1] -= stickerView.stickerData.yPos;
    }

    /**
     * The screen matrix of bitmap space: the sticker's canvas matrix after its bitmap offset.
     */
    private Matrix screenMatrix() {
        Matrix matrix = new Matrix(stickerView.getCanvasMatrix());
        matrix.preTranslate(stickerView.stickerData.xPos, stickerView.stickerData.yPos);
        return matrix;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                activeCorner = -1;
                float[] screen = new float[8];
                for (int i = 0; i < 4; i++) {
                    screen[i * 2] = corners[i][0];
                    screen[i * 2 + 1] = corners[i][1];
                }
                screenMatrix().mapPoints(screen);
                float best = handleRadius() * 2.5f;
                for (int i = 0; i < 4; i++) {
                    float distance = (float) Math.hypot(event.getX() - screen[i * 2], event.getY() - screen[i * 2 + 1]);
                    if (distance < best) {
                        best = distance;
                        activeCorner = i;
                    }
                }
                // The whole gesture is kept even off the handles, so it does not reach the
                // (hidden) sticker below.
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (activeCorner != -1) {
                    toBitmapSpace(event.getX(), event.getY());
                    corners[activeCorner][0] = touchPoint[0];
                    corners[activeCorner][1] = touchPoint[1];
                    dstPoints[activeCorner * 2] = touchPoint[0];
                    dstPoints[activeCorner * 2 + 1] = touchPoint[1];
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activeCorner = -1;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || stickerView == null) {
            return;
        }
        drawMatrix.setPolyToPoly(srcPoints, 0, dstPoints, 0, 4);
        Matrix screen = screenMatrix();
        canvas.save();
        canvas.concat(screen);
        canvas.concat(drawMatrix);
        bitmapPaint.setAlpha(bitmapAlpha);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        canvas.restore();

        float[] points = dstPoints.clone();
        screen.mapPoints(points);
        Path border = new Path();
        border.moveTo(points[0], points[1]);
        for (int i = 1; i < 4; i++) {
            border.lineTo(points[i * 2], points[i * 2 + 1]);
        }
        border.close();
        canvas.drawPath(border, borderPaint);
        float radius = handleRadius();
        for (int i = 0; i < 4; i++) {
            canvas.drawCircle(points[i * 2], points[i * 2 + 1], radius, fillPaint);
            canvas.drawCircle(points[i * 2], points[i * 2 + 1], radius, borderPaint);
        }
    }

    /**
     * The warped bitmap, cut to the handles' bounding box; offsetX/offsetY are set to where
     * that box starts in bitmap space, for StickerFragment.applySkewSticker.
     */
    public final Bitmap getSourceBitmap() {
        drawMatrix.setPolyToPoly(srcPoints, 0, dstPoints, 0, 4);
        float left = dstPoints[0], top = dstPoints[1], right = dstPoints[0], bottom = dstPoints[1];
        for (int i = 1; i < 4; i++) {
            left = Math.min(left, dstPoints[i * 2]);
            right = Math.max(right, dstPoints[i * 2]);
            top = Math.min(top, dstPoints[i * 2 + 1]);
            bottom = Math.max(bottom, dstPoints[i * 2 + 1]);
        }
        int width = Math.max(1, (int) Math.ceil(right - left));
        int height = Math.max(1, (int) Math.ceil(bottom - top));
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.translate(-left, -top);
        canvas.concat(drawMatrix);
        canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        offsetX = left;
        offsetY = top;
        return result;
    }
}
