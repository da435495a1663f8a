package crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import v4.CropConfig;

/**
 * A soft brush over a cut-out. In erase mode a stroke removes pixels of the cut-out; in restore
 * mode it brings back the pixels of the whole picture (config.image), inside the lasso or out.
 * Each mode keeps its strokes in a mask of its own (eraseBitmap, restoreBitmap) with a history of
 * its own; a stroke also wipes itself out of the other mode's mask, so the last stroke over a pixel
 * decides. With zoomEnabled, one finger moves the picture and two fingers scale it instead.
 */
public class CropView extends View {

    /**
     * Told after each change whether undo and redo can step in the current mode's history.
     */
    public interface UndoListener {
        void onUndoButton(boolean enable);

        void onRedoButton(boolean enable);
    }

    public final CropConfig config;
    /**
     * The lasso in picture coordinates.
     */
    public Path path;
    public Bitmap cropBitmap;
    public boolean restoreMode;
    public List<Bitmap> eraseHistory = new ArrayList<>();
    public int eraseIndex;
    public Bitmap eraseBitmap;
    public List<Bitmap> restoreHistory = new ArrayList<>();
    public int restoreIndex;
    public Bitmap restoreBitmap;
    /**
     * The stroke in progress and its last point, in picture coordinates; null between strokes.
     */
    public Path currentPath;
    public PointF lastPoint;
    public boolean zoomEnabled;
    public View undoMask;
    public View redoMask;
    public UndoListener undoListener;
    /**
     * Brush diameter on screen in pixels, and hardness 0..100 (100: a hard edge).
     */
    public int strokeWidth = 50;
    public int hardness = 100;
    public final Matrix matrix = new Matrix();
    public final Matrix inverse = new Matrix();
    public Bitmap resultBitmap;
    public Bitmap restoredBitmap;
    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Paint backgroundPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Paint dstOutPaint = new Paint();
    public final Paint srcInPaint = new Paint();
    public Paint brushPaint;
    public Paint wipePaint;
    public final ScaleGestureDetector scaleDetector;
    public float lastX;
    public float lastY;

    public CropView(Context context, CropConfig config) {
        this(context, config, null);
    }

    public CropView(Context context, CropConfig config, Path path) {
        super(context);
        this.config = config;
        this.path = path;
        // The whole picture shows faintly under the cut-out, so the user sees what restore brings back.
        backgroundPaint.setAlpha(60);
        dstOutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        srcInPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                matrix.invert(inverse);
                invalidate();
                return true;
            }
        });
    }

    /**
     * Sets the cut-out to work on and starts both masks empty, each history holding that empty
     * state.
     */
    public void setCropBitmap(Bitmap bitmap) {
        cropBitmap = bitmap;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        eraseBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        restoreBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        eraseHistory.clear();
        eraseHistory.add(Bitmap.createBitmap(eraseBitmap));
        eraseIndex = 0;
        restoreHistory.clear();
        restoreHistory.add(Bitmap.createBitmap(restoreBitmap));
        restoreIndex = 0;
        resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        restoredBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        updateUndoRedo();
    }

    public void setUndoListener(UndoListener listener) {
        undoListener = listener;
        updateUndoRedo();
    }

    public void setupMatrix(Matrix fit) {
        matrix.set(fit);
        matrix.invert(inverse);
        invalidate();
    }

    public void setRestore(boolean restore) {
        restoreMode = restore;
        updateUndoRedo();
    }

    /**
     * Brush diameter in screen pixels; like the size preview, at least 5.
     */
    public void setStrokeWidth(int width) {
        strokeWidth = Math.max(width, 5);
    }

    /**
     * Brush hardness 0..100: the lower, the wider the soft edge.
     */
    public void setHardness(int hardness) {
        this.hardness = hardness;
    }

    public Path getPath() {
        return path;
    }

    /**
     * The cut-out with the strokes applied, at the picture's size; null before setCropBitmap.
     */
    public Bitmap getCropBitmap() {
        if (cropBitmap == null) {
            return null;
        }
        compose();
        return Bitmap.createBitmap(resultBitmap);
    }

    public void updateUndoRedo() {
        List<Bitmap> history = restoreMode ? restoreHistory : eraseHistory;
        int index = restoreMode ? restoreIndex : eraseIndex;
        if (undoListener != null) {
            undoListener.onUndoButton(index > 0);
            undoListener.onRedoButton(index < history.size() - 1);
        }
    }

    /**
     * Draws the cut-out less the erase mask, plus the picture where the restore mask is, into
     * resultBitmap.
     */
    public final void compose() {
        resultBitmap.eraseColor(Color.TRANSPARENT);
        Canvas result = new Canvas(resultBitmap);
        result.drawBitmap(cropBitmap, 0, 0, null);
        result.drawBitmap(eraseBitmap, 0, 0, dstOutPaint);
        restoredBitmap.eraseColor(Color.TRANSPARENT);
        Canvas restored = new Canvas(restoredBitmap);
        restored.drawBitmap(restoreBitmap, 0, 0, null);
        restored.drawBitmap(config.image, 0, 0, srcInPaint);
        result.drawBitmap(restoredBitmap, 0, 0, null);
    }

    /**
     * Builds the paints of a new stroke: the brush at the on-screen size mapped into the picture,
     * with a soft edge that widens as the hardness drops, and the same stroke as a wipe.
     */
    public final void startStroke() {
        float width = strokeWidth / Math.max(matrix.mapRadius(1f), 0.0001f);
        brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setColor(Color.BLACK);
        brushPaint.setStrokeWidth(width);
        float blur = (100 - hardness) / 100f * width / 2f;
        if (blur > 0) {
            brushPaint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
        }
        wipePaint = new Paint(brushPaint);
        wipePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Undo and redo leave copies of the history, which cannot be drawn on.
        if (!eraseBitmap.isMutable()) {
            eraseBitmap = eraseBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        if (!restoreBitmap.isMutable()) {
            restoreBitmap = restoreBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
    }

    /**
     * Paints one piece of the stroke into the current mode's mask and wipes it out of the other.
     */
    public final void drawSegment(float fromX, float fromY, float toX, float toY) {
        Path segment = new Path();
        segment.moveTo(fromX, fromY);
        segment.lineTo(toX, toY);
        Bitmap target = restoreMode ? restoreBitmap : eraseBitmap;
        Bitmap other = restoreMode ? eraseBitmap : restoreBitmap;
        new Canvas(target).drawPath(segment, brushPaint);
        new Canvas(other).drawPath(segment, wipePaint);
    }

    /**
     * Ends a stroke: the mask of the current mode becomes a new history state, dropping any states
     * that were undone.
     */
    public final void endStroke() {
        if (restoreMode) {
            while (restoreHistory.size() > restoreIndex + 1) {
                restoreHistory.remove(restoreHistory.size() - 1);
            }
            restoreHistory.add(Bitmap.createBitmap(restoreBitmap));
            restoreIndex = restoreHistory.size() - 1;
        } else {
            while (eraseHistory.size() > eraseIndex + 1) {
                eraseHistory.remove(eraseHistory.size() - 1);
            }
            eraseHistory.add(Bitmap.createBitmap(eraseBitmap));
            eraseIndex = eraseHistory.size() - 1;
        }
        currentPath = null;
        lastPoint = null;
        updateUndoRedo();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cropBitmap == null) {
            return false;
        }
        if (zoomEnabled) {
            scaleDetector.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // One finger moves the picture; while two are down the scale gesture works.
                    if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                        matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                        matrix.invert(inverse);
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // The finger left on the screen goes on moving from where it is.
                    int remaining = event.getActionIndex() == 0 ? 1 : 0;
                    lastX = event.getX(remaining);
                    lastY = event.getY(remaining);
                    break;
            }
            invalidate();
            return true;
        }
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startStroke();
                currentPath = new Path();
                currentPath.moveTo(point[0], point[1]);
                lastPoint = new PointF(point[0], point[1]);
                // A tap leaves a dot.
                drawSegment(point[0], point[1], point[0] + 0.1f, point[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) {
                    currentPath.lineTo(point[0], point[1]);
                    drawSegment(lastPoint.x, lastPoint.y, point[0], point[1]);
                    lastPoint.set(point[0], point[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentPath != null) {
                    endStroke();
                }
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropBitmap == null) {
            return;
        }
        compose();
        canvas.drawBitmap(config.image, matrix, backgroundPaint);
        canvas.drawBitmap(resultBitmap, matrix, bitmapPaint);
    }
}
