package drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import background.BackgroundView;
import util.MaskMath;

/**
 * The draw screen's canvas. Strokes go into drawLayer, a transparent layer of the photo's size,
 * drawn under canvasMatrix over the BackgroundView that shows the photo; touches are mapped back
 * through the inverse matrix, and sizes are given in view pixels and divided by the matrix scale.
 * Tools:
 * - draw: stamps the brush bitmaps (listBrush, in turn) along the finger, each brushSize wide,
 *   in color; their alpha is the brush shape. With no brush bitmaps it draws a round line.
 * - eraser (erasering): takes strokes out of the layer, eraserSize wide.
 * - shape (isShape): a drag stretches shapeBitmap over the dragged rectangle; lift places it.
 * - text (texting): touches are left to the text panel, which adds its text with addText.
 * Below hardness 100 the stroke edge is softened (util.MaskMath). Each finished stroke is kept
 * in history (LayerHistory) for undo and redo; undoMask and redoMask cover the undo and redo
 * buttons while there is nothing to undo or redo.
 */
public class DrawingView extends View {
    public View undoMask;
    public View redoMask;

    public final Bitmap sourceBitmap;
    public final Bitmap drawLayer;
    public final Canvas layerCanvas;
    public Matrix canvasMatrix = new Matrix();
    public final Matrix inverseMatrix = new Matrix();
    public BackgroundView viewBg;

    public final List<Bitmap> listBrush = new ArrayList<>();
    public Bitmap shapeBitmap;
    public int indexShape = 0;

    public boolean erasering = false;
    public boolean texting = false;
    public boolean isShape = false;

    public int color = Color.WHITE;
    /** Brush and eraser widths in view pixels. */
    public float brushSize = 22;
    public float eraserSize = 70;
    /** 0..100; 100 is a hard edge. */
    public float hardness = 100;

    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /** Last touch in bitmap coordinates. */
    public float lastX, lastY;
    public boolean drawing = false;
    /** Dragged shape rectangle in bitmap coordinates, null when no shape is being dragged. */
    public RectF shapeRect;
    public float downX, downY;

    public final LayerHistory history;
    /** Stamps the brushes' shapes (their alpha) along a stroke. */
    public final BrushStamper stamper;

    public DrawingView(Context context, Bitmap bitmap) {
        super(context);
        sourceBitmap = bitmap;
        drawLayer = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        layerCanvas = new Canvas(drawLayer);
        stamper = new BrushStamper(layerCanvas);
        // BlurMaskFilter is not drawn on hardware canvases on many API levels.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        eraserPaint.setColor(Color.BLACK);
        // DST_OUT takes the layer away by the stroke's alpha, so a soft edge erases partly.
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        history = new LayerHistory(this, drawLayer, layerCanvas);
        history.reset();
    }

    public final void setCanvasMatrix(Matrix matrix) {
        canvasMatrix = new Matrix(matrix);
        canvasMatrix.invert(inverseMatrix);
        invalidate();
    }

    public final void setViewBg(BackgroundView view) {
        viewBg = view;
    }

    /**
     * The brushes' alpha is their shape; the stroke colour is color.
     */
    public final void setListBrush(List<Bitmap> brushes) {
        listBrush.clear();
        stamper.stamps.clear();
        for (Bitmap brush : brushes) {
            if (brush != null) {
                listBrush.add(brush);
                stamper.stamps.add(brush.extractAlpha());
            }
        }
        stamper.index = 0;
    }

    public final void setShapeBitmap(Bitmap bitmap) {
        shapeBitmap = bitmap;
    }

    public final void setIndexShape(int index) {
        indexShape = index;
    }

    public final void setErasering(boolean erasering) {
        this.erasering = erasering;
    }

    public final void setTexting(boolean texting) {
        this.texting = texting;
    }

    public final void setIsShape(boolean isShape) {
        this.isShape = isShape;
    }

    public final void setColor(int color) {
        this.color = color;
    }

    public final void setBrushSize(float size) {
        brushSize = size;
    }

    public final void setEraserSize(float size) {
        eraserSize = size;
    }

    public final void setHardness(float hardness) {
        this.hardness = hardness;
    }

    /**
     * The photo with the strokes on it, at the photo's size.
     */
    public final Bitmap getResultBitmap() {
        Bitmap photo = viewBg != null && viewBg.bitmap != null ? viewBg.bitmap : sourceBitmap;
        Bitmap result = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(photo, 0, 0, null);
        canvas.drawBitmap(drawLayer, 0, 0, null);
        return result;
    }

    /**
     * Writes text in color across the middle of the picture, about a tenth of its width high,
     * as one undoable step.
     */
    public final void addText(String text) {
        if (text == null || text.trim().isEmpty()) {
            return;
        }
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(color);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(drawLayer.getWidth() / 10f);
        // Long text is shrunk to fit the width.
        float width = textPaint.measureText(text);
        if (width > drawLayer.getWidth() * 0.9f) {
            textPaint.setTextSize(textPaint.getTextSize() * drawLayer.getWidth() * 0.9f / width);
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = drawLayer.getHeight() / 2f - (metrics.ascent + metrics.descent) / 2f;
        layerCanvas.drawText(text, drawLayer.getWidth() / 2f, baseline, textPaint);
        pushHistory();
        invalidate();
    }

    public final void undo() {
        history.undo(undoMask, redoMask);
    }

    public final void redo() {
        history.redo(undoMask, redoMask);
    }

    public final void pushHistory() {
        history.push(undoMask, redoMask);
    }

    public final void updateUndoRedo() {
        history.updateMasks(undoMask, redoMask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateUndoRedo();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.concat(canvasMatrix);
        canvas.drawBitmap(drawLayer, 0, 0, null);
        if (shapeRect != null && shapeBitmap != null) {
            canvas.drawBitmap(shapeBitmap, null, shapeRect, shapePaint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (texting) {
            return false;
        }
        float[] point = {event.getX(), event.getY()};
        inverseMatrix.mapPoints(point);
        float x = point[0];
        float y = point[1];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                drawing = true;
                lastX = x;
                lastY = y;
                downX = x;
                downY = y;
                if (isShape) {
                    shapeRect = new RectF(x, y, x, y);
                } else {
                    preparePaints();
                    stamper.remainder = 0;
                    drawSegment(x, y, x, y);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!drawing) {
                    return true;
                }
                if (isShape) {
                    shapeRect = new RectF(Math.min(downX, x), Math.min(downY, y), Math.max(downX, x), Math.max(downY, y));
                } else {
                    drawSegment(lastX, lastY, x, y);
                    lastX = x;
                    lastY = y;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!drawing) {
                    return true;
                }
                drawing = false;
                if (isShape) {
                    // A tap without a drag places nothing.
                    if (shapeRect != null && shapeBitmap != null && shapeRect.width() > 1 && shapeRect.height() > 1) {
                        layerCanvas.drawBitmap(shapeBitmap, null, shapeRect, shapePaint);
                        pushHistory();
                    }
                    shapeRect = null;
                } else {
                    pushHistory();
                }
                invalidate();
                return true;
        }
        return true;
    }

    /**
     * Sets widths and soft edges of the paints for the current sizes, in bitmap pixels.
     */
    public final void preparePaints() {
        float scale = BrushStamper.scale(canvasMatrix);
        float width = (erasering ? eraserSize : brushSize) / scale;
        BlurMaskFilter filter = null;
        if (hardness < 100 && width > 0) {
            float radius = hardness <= 0 ? width * 0.9f : MaskMath.computeBlurRadius(hardness, width);
            filter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
        }
        eraserPaint.setStrokeWidth(width);
        eraserPaint.setMaskFilter(filter);
        linePaint.setColor(color);
        linePaint.setStrokeWidth(width);
        linePaint.setMaskFilter(filter);
        stamper.paint.setColor(color);
        stamper.paint.setMaskFilter(filter);
    }

    /**
     * Draws the stroke from (x0, y0) to (x1, y1) into the layer; a zero-length segment is a dot.
     */
    public final void drawSegment(float x0, float y0, float x1, float y1) {
        if (erasering) {
            layerCanvas.drawLine(x0, y0, x1, y1, eraserPaint);
            return;
        }
        if (stamper.stamps.isEmpty()) {
            layerCanvas.drawLine(x0, y0, x1, y1, linePaint);
            return;
        }
        stamper.segment(x0, y0, x1, y1, brushSize / BrushStamper.scale(canvasMatrix));
    }
}
