package stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;

/**
 * The eraser over a sticker: it shows the sticker's bitmap (drawBitmap, at the origin of the
 * sticker's canvas matrix) and lets the finger erase it (mode 2) or paint the original back
 * (mode 3) with a round brush of brushSize bitmap pixels, soft-edged as brushHardness goes
 * down. In zoom mode the finger pans and pinches the view instead. Each stroke is a step of
 * bitmapHistory (undo); redoHistory holds every step, so steps past the end of bitmapHistory
 * can be redone. StickerFragment.startEraser fills the fields.
 */
public class StickerEraserView extends View {

    /**
     * Told whether undo and redo are possible.
     */
    public interface UndoRedoListener {
        void onUndoEnabled();

        void onUndoDisabled();

        void onRedoEnabled();

        void onRedoDisabled();
    }

    /**
     * Told when a stroke is finished.
     */
    public interface CallbackListener {
        void onStrokeFinished();
    }

    public boolean touching;
    public float lastX;
    public float lastY;
    /** The stroke being drawn, in bitmap space. */
    public Path erasePath;
    public ArrayList<Bitmap> bitmapHistory;
    public ArrayList<Bitmap> redoHistory;
    /** Pan and zoom of the view (zoom mode), applied after the sticker's matrix. */
    public Matrix drawMatrix;
    public float brushSize;
    /** 0 (soft) .. 100 (hard). */
    public float brushHardness;
    public boolean drawing;
    public int bitmapAlpha;
    /** 2 erase, 3 paint back. */
    public int mode;
    public boolean pathChanged;
    /** Width of the brush outline shown under the finger. */
    public float strokeWidth;
    /** The sticker's canvas matrix (live). */
    public Matrix canvasMatrix;
    /** The sticker as it was when the eraser opened; mode 3 paints from it. */
    public Bitmap sourceBitmap;
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleDetector;
    /** The working result. */
    public Bitmap drawBitmap;
    public Canvas drawCanvas;
    /** The photo's matrix. The sticker is placed in screen space, so drawing does not use it. */
    public Matrix pipMatrix;
    public boolean zoomMode;
    public CallbackListener callbackListener;
    public UndoRedoListener undoRedoListener;
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float[] point = new float[2];

    public StickerEraserView(Context context) {
        super(context);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.RED);
    }

    public final void setSizeEraser(int size) {
        brushSize = size;
    }

    public final int getSizeEraser() {
        return (int) brushSize;
    }

    public final void setHardnessEraser(int hardness) {
        brushHardness = hardness;
    }

    public final int getHardness() {
        return (int) brushHardness;
    }

    public final void setBitmapAlpha(int alpha) {
        bitmapAlpha = alpha;
        invalidate();
    }

    public final int getBitmapAlpha() {
        return bitmapAlpha;
    }

    public final void setPipMatrix(Matrix matrix) {
        pipMatrix = matrix;
    }

    public final void setCallbackListener(CallbackListener listener) {
        callbackListener = listener;
    }

    public final void setUndoRedoStageChangeListener(UndoRedoListener listener) {
        undoRedoListener = listener;
    }

    public final void setZoomMode(boolean zoom) {
        zoomMode = zoom;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * The erased sticker: a copy of the working bitmap.
     */
    public final Bitmap getSourceBitmap() {
        return Bitmap.createBitmap(drawBitmap);
    }

    /**
     * Puts the last step of bitmapHistory back into the working bitmap.
     */
    public final void restoreLastBitmap() {
        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        drawCanvas.drawBitmap(bitmapHistory.get(bitmapHistory.size() - 1), 0, 0, null);
    }

    /**
     * Undo needs a step to drop (more than the first); redo a step past the end of the history.
     */
    public final void updateUndoRedoState() {
        if (undoRedoListener == null) {
            return;
        }
        if (bitmapHistory.size() > 1) {
            undoRedoListener.onUndoEnabled();
        } else {
            undoRedoListener.onUndoDisabled();
        }
        if (redoHistory.size() > bitmapHistory.size()) {
            undoRedoListener.onRedoEnabled();
        } else {
            undoRedoListener.onRedoDisabled();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The working bitmap starts empty; it takes the first step when the view is shown.
        restoreLastBitmap();
    }

    /**
     * Screen matrix of bitmap space: the sticker's matrix, then the view's pan and zoom.
     */
    private Matrix screenMatrix() {
        Matrix matrix = new Matrix(canvasMatrix);
        matrix.postConcat(drawMatrix);
        return matrix;
    }

    /**
     * Draws the stroke so far over the last step.
     */
    private void drawStroke() {
        restoreLastBitmap();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(brushSize);
        float blur = brushSize / 2f * (100f - brushHardness) / 100f;
        if (blur > 0) {
            paint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
        }
        if (mode == 3) {
            paint.setShader(new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        }
        drawCanvas.drawPath(erasePath, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomMode) {
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
            invalidate();
            return true;
        }
        Matrix inverse = new Matrix();
        screenMatrix().invert(inverse);
        point[0] = event.getX();
        point[1] = event.getY();
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                drawing = true;
                erasePath.reset();
                erasePath.moveTo(point[0], point[1]);
                // A dot for a tap without a move.
                erasePath.lineTo(point[0] + 0.1f, point[1]);
                lastX = point[0];
                lastY = point[1];
                drawStroke();
                pathChanged = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    erasePath.quadTo(lastX, lastY, (lastX + point[0]) / 2f, (lastY + point[1]) / 2f);
                    lastX = point[0];
                    lastY = point[1];
                    drawStroke();
                    pathChanged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (drawing && pathChanged) {
                    erasePath.lineTo(point[0], point[1]);
                    drawStroke();
                    // A new step: steps that could be redone are dropped, then the step is added.
                    Bitmap step = Bitmap.createBitmap(drawBitmap);
                    bitmapHistory.add(step);
                    while (redoHistory.size() >= bitmapHistory.size()) {
                        redoHistory.remove(redoHistory.size() - 1);
                    }
                    redoHistory.add(step);
                    updateUndoRedoState();
                    if (callbackListener != null) {
                        callbackListener.onStrokeFinished();
                    }
                }
                drawing = false;
                pathChanged = false;
                erasePath.reset();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Matrix screen = screenMatrix();
        canvas.save();
        canvas.concat(screen);
        bitmapPaint.setAlpha(bitmapAlpha);
        canvas.drawBitmap(drawBitmap, 0, 0, bitmapPaint);
        canvas.restore();
        if (touching && !zoomMode) {
            // Brush outline under the finger, at its size on screen.
            float[] center = new float[]{lastX, lastY};
            screen.mapPoints(center);
            outlinePaint.setStrokeWidth(strokeWidth);
            canvas.drawCircle(center[0], center[1], screen.mapRadius(brushSize / 2f), outlinePaint);
        }
    }

    /**
     * Pan of the view in zoom mode.
     */
    public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            drawMatrix.postTranslate(-distanceX, -distanceY);
            return true;
        }
    }

    /**
     * Pinch zoom of the view in zoom mode.
     */
    public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            drawMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            return true;
        }
    }
}
