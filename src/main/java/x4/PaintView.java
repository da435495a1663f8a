package x4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import drawing.BrushStamper;
import drawing.LayerHistory;

/**
 * The brush screen's canvas. It shows the photo under matrix (the fit into the view) and paints
 * into paintLayer, a transparent layer of the photo's size, so the result keeps the photo's
 * resolution; touches are mapped back through the inverse matrix and sizes, given in view
 * pixels, are divided by the matrix scale. Modes:
 * 1 custom: stamps the brush bitmaps (in turn, in their own colours) along the finger;
 * 2 line: a solid round line; 3 dash: a dashed line; 4 light: a glowing line in color with a
 * white core. Eraser mode takes paint back off the layer. Opacity (alphaPaint) applies to every
 * brush. Each finished stroke is kept in history (drawing.LayerHistory) for undo and redo;
 * maskUndo and maskRedo cover the buttons while there is nothing to undo or redo.
 */
public class PaintView extends View {
    public View maskUndo;
    public View maskRedo;

    public final Bitmap sourceBitmap;
    public final Bitmap paintLayer;
    public final Canvas layerCanvas;
    public Matrix matrix = new Matrix();
    public final Matrix inverseMatrix = new Matrix();

    public int mode = 1;
    public boolean eraserMode = false;
    /** Sizes in view pixels: stamp size, line width, eraser width. */
    public int sizeBitmap = 15;
    public int strokeWidthSolid = 15;
    public int strokeWidth = 30;
    public int color = Color.WHITE;
    public int alphaPaint = 255;

    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint corePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint layerPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /** Line stroke in progress, in bitmap coordinates. */
    public Path currentPath;
    public float lastX, lastY;
    public boolean drawing = false;

    public final LayerHistory history;
    /** Stamps the brush bitmaps, in their own colours, along a custom stroke. */
    public final BrushStamper stamper;

    public PaintView(Context context, Bitmap bitmap) {
        super(context);
        sourceBitmap = bitmap;
        paintLayer = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        layerCanvas = new Canvas(paintLayer);
        history = new LayerHistory(this, paintLayer, layerCanvas);
        stamper = new BrushStamper(layerCanvas);
        // BlurMaskFilter (the light brush) is not drawn on hardware canvases on many API levels.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public final void setMatrix(Matrix matrix) {
        this.matrix = new Matrix(matrix);
        this.matrix.invert(inverseMatrix);
        invalidate();
    }

    /**
     * Sets up the paints and the history with the blank layer as its start; call once the undo
     * and redo masks are set.
     */
    public final void prepare() {
        for (Paint paint : new Paint[]{linePaint, corePaint, eraserPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
        eraserPaint.setColor(Color.BLACK);
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        history.reset();
        updateUndoRedo();
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final void setEraserMode(boolean eraserMode) {
        this.eraserMode = eraserMode;
    }

    public final void setBitmaps(List<Bitmap> bitmaps) {
        stamper.stamps.clear();
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null) {
                stamper.stamps.add(bitmap);
            }
        }
        stamper.index = 0;
    }

    public final void setSizeBitmap(int size) {
        sizeBitmap = size;
    }

    public final void setStrokeWidthSolid(int width) {
        strokeWidthSolid = width;
    }

    /** Opacity 0..255 of every brush. */
    public final void setAlphaPaint(float alpha) {
        alphaPaint = (int) alpha;
    }

    /** Eraser width. */
    public final void setStrokeWidth(int width) {
        strokeWidth = width;
    }

    public final void setColor(int color) {
        this.color = color;
    }

    public final void undo() {
        history.undo(maskUndo, maskRedo);
    }

    public final void redo() {
        history.redo(maskUndo, maskRedo);
    }

    public final void pushHistory() {
        history.push(maskUndo, maskRedo);
    }

    public final void updateUndoRedo() {
        history.updateMasks(maskUndo, maskRedo);
    }

    /**
     * The photo with the paint on it, at the photo's size.
     */
    public final Bitmap getSourceBitmap() {
        Bitmap result = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(sourceBitmap, 0, 0, null);
        canvas.drawBitmap(paintLayer, 0, 0, null);
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.concat(matrix);
        canvas.drawBitmap(sourceBitmap, 0, 0, layerPaint);
        canvas.drawBitmap(paintLayer, 0, 0, null);
        if (currentPath != null) {
            drawLine(canvas, currentPath);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float[] point = {event.getX(), event.getY()};
        inverseMatrix.mapPoints(point);
        float x = point[0];
        float y = point[1];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                drawing = true;
                preparePaints();
                lastX = x;
                lastY = y;
                stamper.remainder = 0;
                if (eraserMode) {
                    layerCanvas.drawPoint(x, y, eraserPaint);
                } else if (mode == 1) {
                    stampSegment(x, y, x, y);
                } else {
                    currentPath = new Path();
                    currentPath.moveTo(x, y);
                    // A tap leaves a dot.
                    currentPath.lineTo(x + 0.1f, y);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!drawing) {
                    return true;
                }
                if (eraserMode) {
                    layerCanvas.drawLine(lastX, lastY, x, y, eraserPaint);
                } else if (mode == 1) {
                    stampSegment(lastX, lastY, x, y);
                } else if (currentPath != null) {
                    currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!drawing) {
                    return true;
                }
                drawing = false;
                if (currentPath != null) {
                    currentPath.lineTo(x, y);
                    drawLine(layerCanvas, currentPath);
                    currentPath = null;
                }
                pushHistory();
                invalidate();
                return true;
        }
        return true;
    }

    /**
     * Widths in bitmap pixels and the look of the line brush for the current mode.
     */
    public final void preparePaints() {
        float scale = BrushStamper.scale(matrix);
        float width = strokeWidthSolid / scale;
        eraserPaint.setStrokeWidth(strokeWidth / scale);
        stamper.paint.setAlpha(alphaPaint);
        linePaint.setColor(color);
        linePaint.setAlpha(alphaPaint);
        linePaint.setStrokeWidth(width);
        linePaint.setPathEffect(null);
        linePaint.setMaskFilter(null);
        if (mode == 3) {
            linePaint.setPathEffect(new DashPathEffect(new float[]{width * 2, width * 1.5f}, 0));
        } else if (mode == 4) {
            linePaint.setMaskFilter(new BlurMaskFilter(width, BlurMaskFilter.Blur.NORMAL));
            corePaint.setColor(Color.WHITE);
            corePaint.setAlpha(alphaPaint);
            corePaint.setStrokeWidth(width * 0.4f);
        }
    }

    public final void drawLine(Canvas canvas, Path path) {
        canvas.drawPath(path, linePaint);
        if (mode == 4) {
            canvas.drawPath(path, corePaint);
        }
    }

    /**
     * Stamps the brush bitmaps, sizeBitmap wide, from (x0, y0) to (x1, y1).
     */
    public final void stampSegment(float x0, float y0, float x1, float y1) {
        stamper.segment(x0, y0, x1, y1, sizeBitmap / BrushStamper.scale(matrix));
    }
}
