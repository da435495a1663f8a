/*
 * Shows a picture under a partly erasable overlay. In mode 1 the unchanged picture lies under an
 * overlay cut from a blurred or grayscale copy; in any other mode that copy lies under an overlay
 * cut from the picture. With zooming set, a finger stroke is kept as a path in bitmap coordinates
 * and replayed by onDraw every frame. It either cuts the overlay away or, with restoring set,
 * stamps the overlay's image back in; otherwise touches pan and pinch the view matrix. After a
 * lift, the next onDraw bakes the stroked layer into undoHistory or restoreHistory and reports the
 * undo and redo state to the listener, which must be set before the first draw.
 */
package app.paint;

import editor.UndoStateController;

import util.MaskMath;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;

public final class MaskEditorView extends View {
    /**
     * Draws into blurredBitmap, the erase layer of the mode other than 1, which onDraw refills
     * from sourceBitmap every frame.
     */
    public Canvas blurCanvas;
    public Bitmap blurredBitmap;
    /**
     * Mode 1 erase layer: each frame it is refilled from maskSnapshot and the open erase path is
     * cut out of it.
     */
    public Bitmap blurMask;
    public float blurRadius;
    public Canvas maskCanvas;
    /**
     * Last committed mode 1 overlay, the start point that every frame redraws into blurMask.
     */
    public Bitmap maskSnapshot;
    public Paint strokePaint;
    /**
     * Width in bitmap pixels, since strokes are drawn on untransformed layers; the cursor ring
     * uses half of it as its radius.
     */
    public float strokeWidth;
    /**
     * Last touch point in bitmap coordinates for the cursor ring; a lift sets both to 0, and 0 in
     * either one hides the ring.
     */
    public float touchX;
    public float touchY;
    /**
     * Open restore stroke, set only while restoring.
     */
    public Path strokePath;
    /**
     * Open erase stroke, set only while not restoring.
     */
    public Path currentPath;
    public int mode;
    /**
     * Maps bitmap coordinates to view coordinates; inverseMatrix is refreshed from it in every
     * onDraw and maps touches back.
     */
    public Matrix matrix;
    public Matrix inverseMatrix;
    public Canvas drawnCanvas;
    public Bitmap sourceBitmap;
    /**
     * When true, touches draw strokes; when false, they pan and pinch the matrix.
     */
    public boolean zooming;
    public ScaleGestureDetector scaleDetector;
    public float scaleFactor;
    public float minScale;
    public float[] lastTouch;
    /**
     * Set by each pinch step and cleared on ACTION_UP; while set, finger moves do not pan.
     */
    public boolean scaling;
    public boolean restoring;
    public UndoClickHandler undoClick;
    public float[] matrixValues;
    public Canvas workCanvas;
    /**
     * Processed copy of originalBitmap: blurred with RenderScript, grayscale without it.
     */
    public Bitmap blurredSource;
    public Bitmap originalBitmap;
    public UndoStateListener undoListener;
    /**
     * Bitmaps of committed erase states; entry 0 is the state the histories were last restarted
     * from.
     */
    public ArrayList undoHistory;
    public ArrayList restoreHistory;
    public int undoIndex;
    public Paint clearPaint;
    public Paint maskPaint;
    /**
     * Set on finger lift; the next onDraw commits the stroke and clears it.
     */
    public boolean strokeEnded;
    public Bitmap restoreLayer;
    public int restoreIndex;
    /**
     * The composite onDraw shows on top of the background, later carried over by setMode and
     * setRestore.
     */
    public Bitmap drawnMask;
    /**
     * Mode 1 restore layer, drawn by workCanvas.
     */
    public Bitmap maskLayer;
    public float pivotX;
    public float pivotY;
    public Bitmap restoreLayerAlt;
    /**
     * When non-null, setBlurBitmap copies it as the processed copy instead of blurring again.
     */
    public Bitmap blurSourceCache;
    /**
     * Restore layer of the other mode, drawn by workCanvas.
     */
    public Bitmap maskBuffer;
    public boolean useRenderScript;

    /**
     * Makes the first updateUndoState call only turn redo off.
     */
    public boolean undoInitialized;

    public MaskEditorView(Context context) {
        super(context);
    }

    /**
     * Defaults give a 30 px stroke, blur radius 70, mode 1 and drawing off. Every layer is later
     * sized to the ARGB_8888 copy of the given bitmap.
     */
    public MaskEditorView(Context context, Bitmap bitmap, Boolean useRenderScript) {
        super(context);
        blurRadius = 70;
        strokeWidth = 30;
        mode = 1;
        zooming = false;
        minScale = 0.2f;
        lastTouch = new float[]{0, 0};
        scaling = false;
        restoring = false;
        matrixValues = new float[9];
        undoHistory = new ArrayList();
        restoreHistory = new ArrayList();
        undoIndex = 0;
        strokeEnded = false;
        restoreIndex = 0;
        pivotX = 0;
        pivotY = 0;
        undoInitialized = true;
        this.useRenderScript = useRenderScript;
        matrix = new Matrix();
        inverseMatrix = new Matrix();
        setFocusable(true);
        setDrawingCacheEnabled(true);
        setFocusableInTouchMode(true);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());


        sourceBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        blurredSource = Bitmap.createBitmap(sourceBitmap);
        originalBitmap = Bitmap.createBitmap(sourceBitmap);
        // Both matrices start as identity, so the bitmap first draws at the view origin at scale
        // 1.
        matrix.invert(inverseMatrix);

        updateStrokePaint();
        // Runs after originalBitmap exists, because setBlurBitmap reads it.
        initBitmaps();
        undoClick = new UndoClickHandler(this);
    }

    // Points the work canvas at the layer of the current mode and resets both histories.
    private void setBitmapForRestore(boolean bl) {
        if (mode == 1) {
            workCanvas.setBitmap(maskLayer);

            // initBitmaps passes true, so the snapshot stays the whole processed copy; setMode
            // passes false.
            if (!bl) {
                Bitmap bitmap3 = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
                Canvas canvas = new Canvas(bitmap3);
                Paint paint = new Paint();
                canvas.drawBitmap(blurredSource, 0.0f, 0.0f, paint);
                // DST_IN keeps the colors already drawn and multiplies their alpha by drawnMask's,
                // so a pixel where drawnMask has alpha 0 ends up transparent.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawBitmap(drawnMask, 0.0f, 0.0f, paint);
                maskSnapshot = Bitmap.createBitmap(bitmap3);
            }
        } else {
            workCanvas.setBitmap(maskBuffer);

            Bitmap bitmap2 = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
            Canvas canvas2 = new Canvas(bitmap2);
            Paint paint = new Paint();
            canvas2.drawBitmap(originalBitmap, 0.0f, 0.0f, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas2.drawBitmap(drawnMask, 0.0f, 0.0f, paint);
            sourceBitmap = Bitmap.createBitmap(bitmap2);
        }
        restoreHistory.clear();
        undoHistory.clear();
        restoreIndex = 0;
        undoIndex = 0;
        // pushHistory reads the mode and the bitmaps just set, so it must come after them.
        pushHistory();
    }

    /**
     * undoHistory gets the current layer of the mode itself (undo returns to what setMode or
     * setRestore carried over), and restoreHistory gets a new blank layer of the source size.
     */
    public final void pushHistory() {
        ArrayList arrayList;
        Object object;
        if (mode == 1) {
            arrayList = undoHistory;
            object = maskSnapshot;
            arrayList.add(object);
            arrayList = restoreHistory;
            object = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        } else {
            arrayList = undoHistory;
            object = sourceBitmap;
            arrayList.add(object);
            arrayList = restoreHistory;
            object = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        }
        arrayList.add(object);
    }

    /**
     * Redo is on when the index is below the last entry and undo when it is above 0: size 3 with
     * index 1 turns both on, and index 2 turns redo off. An empty list turns both off. The first
     * call after construction only turns redo off.
     */
    public final void updateUndoState(int i, ArrayList arrayList) {
        if (undoInitialized) {
            ((UndoStateController)undoListener).setRedoEnabled(false);
            undoInitialized = false;
            return;
        } else if (arrayList.size() > 0) {
            if (i < arrayList.size() - 1) {
                ((UndoStateController)undoListener).setRedoEnabled(true);
            } else {
                ((UndoStateController)undoListener).setRedoEnabled(false);
            }
            if (i > 0) {
                ((UndoStateController)undoListener).setUndoEnabled(true);
                return;
            }
            ((UndoStateController)undoListener).setUndoEnabled(false);
            return;
        } else {
            ((UndoStateController)undoListener).setUndoEnabled(false);
            ((UndoStateController)undoListener).setRedoEnabled(false);
        }

    }

    /**
     * Cuts the processed copy by blurMask's alpha when blurMask exists. Before initBitmaps creates
     * blurMask, the whole processed copy becomes the snapshot.
     */
    public final void updateSnapshot() {
        Bitmap bitmap2 = null;
        if (blurMask != null) {
            Bitmap bitmap3 = Bitmap.createBitmap(blurredSource.getWidth(), blurredSource.getHeight(), blurredSource.getConfig());
            Canvas canvas = new Canvas(bitmap3);
            Paint paint = new Paint();
            canvas.drawBitmap(blurredSource, 0.0f, 0.0f, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

            canvas.drawBitmap(blurMask, 0.0f, 0.0f, paint);
            bitmap2 = bitmap3;
        }
        if (bitmap2 == null) {
            bitmap2 = blurredSource;
        }
        maskSnapshot = Bitmap.createBitmap(bitmap2);
    }

    public final void initBitmaps() {
        blurredBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        // Must come before blurMask exists. It sets maskSnapshot to the whole processed copy,
        // which is then drawn into blurMask and drawnMask; with RenderScript this blurs at radius
        // 40 / 4 = 10.
        setBlurBitmap(40);
        blurMask = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        drawnMask = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        maskLayer = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        maskBuffer = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        restoreLayer = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        restoreLayerAlt = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        blurCanvas = new Canvas(blurredBitmap);
        // The other mode's erase layer starts as the whole unchanged picture.
        blurCanvas.drawBitmap(sourceBitmap, 0, 0, null);
        maskCanvas = new Canvas(blurMask);
        maskCanvas.drawBitmap(maskSnapshot, 0, 0, null);
        drawnCanvas = new Canvas(drawnMask);
        // drawnMask holds the shown layer from the start, so a setMode before the first draw
        // carries it over.
        drawnCanvas.drawBitmap(maskSnapshot, 0, 0, null);

        workCanvas = new Canvas();
        // setBitmapForRestore pushes the starting state, so after construction each history holds
        // one entry with both indices at 0.
        setBitmapForRestore(true);
    }

    // Eraser paint; its edge is softened by a blur filter unless the radius is 100 or more.
    public final void updateStrokePaint() {
        clearPaint = new Paint();
        clearPaint.setAlpha(0);
        clearPaint.setAntiAlias(true);
        clearPaint.setStyle(Paint.Style.STROKE);
        clearPaint.setStrokeJoin(Paint.Join.ROUND);
        clearPaint.setStrokeCap(Paint.Cap.ROUND);
        clearPaint.setStrokeWidth(strokeWidth);
        // Alpha 0 under DST_IN multiplies the target's alpha by 0 along the path, so the stroke
        // erases, and the blur filter makes the edge fade instead of cutting.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        if (blurRadius >= 100 || strokeWidth <= 0) {
            clearPaint.setMaskFilter(null);
            return;
        }
        // With strokeWidth 30, a radius of 0 or less gives a blur of 30 * 1.8 / 2 = 27; radii
        // between 0 and 100 go to MaskMath.computeBlurRadius.
        if (blurRadius <= 0) {
            clearPaint.setMaskFilter(new BlurMaskFilter(strokeWidth * 1.8f / 2, BlurMaskFilter.Blur.NORMAL));
            return;
        }
        clearPaint.setMaskFilter(new BlurMaskFilter(MaskMath.computeBlurRadius(blurRadius, strokeWidth), BlurMaskFilter.Blur.NORMAL));
    }

    /**
     * Stacks the mode 1 restore layer under the mode 1 erase layer, the order onDraw uses for
     * drawnMask, into a new bitmap.
     */
    public Bitmap getMaskBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(blurMask.getWidth(), blurMask.getHeight(), blurMask.getConfig());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(maskLayer, 0, 0, null);
        canvas.drawBitmap(blurMask, 0, 0, null);
        return bitmap;
    }

    public int getMode() {
        return this.mode;
    }

    public UndoClickListener getOnUndoClick() {
        return this.undoClick;
    }

    /**
     * The picture as shown without zoom: the mode's background, then drawnMask as left by the last
     * onDraw.
     */
    public Bitmap getOriginalBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(mode == 1 ? originalBitmap : blurredSource, 0, 0, null);
        canvas.drawBitmap(drawnMask, 0, 0, null);
        return bitmap;
    }

    /**
     * Length of the matrix's first column, sqrt(MSCALE_X² + MSKEW_Y²), which gives the zoom even
     * if the matrix holds a rotation: a plain zoom of 2 gives a = 2, b = 0 and a result of 2.
     */
    public float getScale() {
        matrix.getValues(matrixValues);
        float a = matrixValues[0];
        float b = matrixValues[3];
        return (float) Math.sqrt(a * a + b * b);
    }

    /**
     * Each frame rebuilds the mode's layers from their committed bitmaps, replays the open
     * strokes, and draws the background and drawnMask through the view matrix. A finished stroke
     * is committed afterwards, so it is baked only after being drawn once with all its points.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (mode == 1) {
            // Clearing first makes the layer an exact copy of the snapshot; drawing over the old
            // frame would keep old pixels wherever the snapshot is transparent.
            maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            maskCanvas.setMatrix(null);
            maskCanvas.drawBitmap(maskSnapshot, 0, 0, null);
        } else {
            blurCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            blurCanvas.setMatrix(null);
            blurCanvas.drawBitmap(sourceBitmap, 0, 0, null);
        }

        // Paints are rebuilt here because setStrokeWidth and setBlurRadius only store the value
        // and invalidate.
        updateStrokePaint();

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.BEVEL);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(strokeWidth);
        // Same edge rule as clearPaint, so erase and restore strokes fade alike.
        if (blurRadius >= 100 || strokeWidth <= 0)
            strokePaint.setMaskFilter(null);
        else if (blurRadius <= 0)
            strokePaint.setMaskFilter(new BlurMaskFilter(strokeWidth * 1.8f / 2, BlurMaskFilter.Blur.NORMAL));
        else
            strokePaint.setMaskFilter(new BlurMaskFilter(MaskMath.computeBlurRadius(blurRadius, strokeWidth), BlurMaskFilter.Blur.NORMAL));


        maskPaint = new Paint();
        // SRC_IN replaces the black stroke's color with the bitmap drawn through this paint and
        // keeps the stroke's alpha, so a soft stroke becomes a stamp of that image.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The zoom and pan go on top of the canvas's own transform (a host's fit included).
        canvas.concat(this.matrix);
        // Refreshed here so onTouchEvent maps touches with the transform of the last drawn frame.
        matrix.invert(inverseMatrix);

        if (mode == 1) {
            workCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            workCanvas.drawBitmap(restoreLayer, 0, 0, null);

            // The restore layer is restoreLayer plus the open stroke, stamped with the processed
            // copy.
            if (strokePath != null) {
                workCanvas.setMatrix(null);
                workCanvas.drawPath(strokePath, strokePaint);
                workCanvas.drawBitmap(blurredSource, 0, 0, maskPaint);
            }

            if (currentPath != null) {
                maskCanvas.setMatrix(null);
                maskCanvas.drawPath(currentPath, clearPaint);
            }
            canvas.drawBitmap(originalBitmap, 0, 0, null);

            // drawnMask is the overlay shown over the unchanged picture: maskLayer under blurMask.
            drawnCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            drawnCanvas.drawBitmap(maskLayer, 0, 0, null);
            drawnCanvas.drawBitmap(blurMask, 0, 0, null);
            canvas.drawBitmap(drawnMask, 0, 0, null);

            // A finished stroke is stored in the history; in this mode the history is capped at 15 entries.
            if (strokeEnded) {
                Bitmap lastMask;
                // restoreLayer becomes the baked layer, so the next frame starts from it with no
                // open path.
                if (restoring) {
                    lastMask = Bitmap.createBitmap(maskLayer);

                    restoreLayer = Bitmap.createBitmap(lastMask);
                    restoreHistory.add(lastMask);
                    strokePath = null;
                    // Removing index 1 keeps entry 0, the starting state, in the list. The index
                    // is taken after the trim, so it points at the newest entry.
                    if (restoreHistory.size() == 15)
                        restoreHistory.remove(1);
                    restoreIndex = restoreHistory.size() - 1;
                } else {
                    // blurMask already has this frame's stroke cut out, so its copy becomes the
                    // snapshot the next frame starts from.
                    lastMask = Bitmap.createBitmap(blurMask);
                    maskSnapshot = Bitmap.createBitmap(lastMask);
                    undoHistory.add(lastMask);
                    currentPath = null;
                    // The 15th add triggers the trim, so after a commit the list holds at most 14
                    // entries: entry 0 plus the 13 newest.
                    if (undoHistory.size() == 15)
                        undoHistory.remove(1);
                    undoIndex = undoHistory.size() - 1;
                }
                strokeEnded = false;
            }
        } else {
            // This mode mirrors mode 1. maskBuffer is the restore layer stamped with the unchanged
            // picture, blurredBitmap is the erase layer, and blurredSource is the background.
            workCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            workCanvas.drawBitmap(restoreLayerAlt, 0, 0, null);

            if (strokePath != null) {
                workCanvas.setMatrix(null);
                workCanvas.drawPath(strokePath, strokePaint);
                workCanvas.drawBitmap(originalBitmap, 0, 0, maskPaint);
            }
            if (currentPath != null) {
                blurCanvas.setMatrix(null);
                blurCanvas.drawPath(currentPath, clearPaint);
            }
            canvas.drawBitmap(blurredSource, 0, 0, null);

            drawnCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            drawnCanvas.drawBitmap(maskBuffer, 0, 0, null);
            drawnCanvas.drawBitmap(blurredBitmap, 0, 0, null);
            canvas.drawBitmap(drawnMask, 0, 0, null);

            if (strokeEnded) {
                Bitmap lastMask;
                if (restoring) {
                    lastMask = Bitmap.createBitmap(maskBuffer);
                    restoreLayerAlt = Bitmap.createBitmap(lastMask);
                    restoreHistory.add(lastMask);
                    if (restoreHistory.size() == 15)
                        restoreHistory.remove(1);
                    restoreIndex = restoreHistory.size() - 1;
                    strokePath = null;
                } else {
                    lastMask = Bitmap.createBitmap(blurredBitmap);
                    // sourceBitmap is this mode's committed overlay, in the role maskSnapshot has
                    // in mode 1.
                    sourceBitmap = Bitmap.createBitmap(lastMask);
                    undoHistory.add(lastMask);
                    if (undoHistory.size() == 15)
                        undoHistory.remove(1);
                    undoIndex = undoHistory.size() - 1;
                    currentPath = null;
                }
                strokeEnded = false;
            }
        }
        // Drawn after canvas.concat, so the bitmap-space point and radius land under the finger at
        // any zoom.
        if (touchX != 0 && touchY != 0) {
            Paint cursorPaint = new Paint();
            cursorPaint.setStyle(Paint.Style.STROKE);
            cursorPaint.setColor(Color.RED);
            canvas.drawCircle(touchX, touchY, strokeWidth / 2, cursorPaint);
        }

        // Reports on whichever history the next stroke goes to.
        if (restoring)
            updateUndoState(restoreIndex, restoreHistory);
        else
            updateUndoState(undoIndex, undoHistory);
    }

    /**
     * A handled event ends in invalidate, and onDraw does the drawing and the committing.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getPointerCount() == 2) {
            // Midpoint of two fingers, read by ScaleListener as the pinch pivot; it is set before
            // the detector gets the event, so onScale sees the current midpoint.
            pivotX = (event.getX(0) + event.getX(1)) / 2;
            pivotY = (event.getY(0) + event.getY(1)) / 2;
        }

        if (!zooming) {
            scaleDetector.onTouchEvent(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouch[0] = x;
                    lastTouch[1] = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!scaling) {
                        // Moves the view by the finger's change since the last event: going from
                        // (100, 100) to (130, 90) shifts it by (30, -10).
                        matrix.postTranslate(x - lastTouch[0], y - lastTouch[1]);
                        lastTouch[0] = x;
                        lastTouch[1] = y;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    scaling = false;
                    break;
            }
        } else {

            // Touch point in bitmap coordinates.
            float[] floats = new float[]{x, y};
            // At zoom 2 with no pan, a touch at (200, 100) maps to (100, 50).
            inverseMatrix.mapPoints(floats);
            touchX = floats[0];
            touchY = floats[1];
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A new stroke drops the states that were undone.
                    if (restoring) {
                        // With 5 entries and index 2, entries 0 to 2 are kept and the new stroke
                        // becomes entry 3.
                        if (restoreIndex < restoreHistory.size() - 1) {
                            ArrayList newList = new ArrayList();
                            for (int i = 0; i <= restoreIndex; i++)
                                newList.add(restoreHistory.get(i));
                            restoreHistory.clear();
                            for (Bitmap b : (ArrayList<Bitmap>) newList)
                                restoreHistory.add(b);
                        }
                    } else {
                        if (undoIndex < undoHistory.size() - 1) {
                            ArrayList newList = new ArrayList();
                            for (int i = 0; i <= undoIndex; i++)
                                newList.add(undoHistory.get(i));
                            undoHistory.clear();
                            for (Bitmap b : (ArrayList<Bitmap>) newList)
                                undoHistory.add(b);
                        }
                    }
                    // moveTo starts a new contour, so a path not yet committed keeps its earlier
                    // contours.
                    if (restoring) {
                        if (strokePath == null)
                            strokePath = new Path();
                        strokePath.moveTo(touchX, touchY);
                    } else {
                        if (currentPath == null)
                            currentPath = new Path();
                        currentPath.moveTo(touchX, touchY);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (restoring) {
                        // The null check covers a move whose DOWN came while drawing was off.
                        if (strokePath != null)
                            strokePath.lineTo(touchX, touchY);
                    } else if (currentPath != null)
                        currentPath.lineTo(touchX, touchY);
                    break;

                case MotionEvent.ACTION_UP:
                    touchY = 0;
                    touchX = 0;
                    // The stroke is baked by the onDraw that the invalidate below triggers.
                    strokeEnded = true;
                    break;
                // Other actions, such as a second finger going down, return here without a redraw.
                default:
                    return false;
            }
        }
        invalidate();
        return true;
    }

    /**
     * Rebuilds blurredSource from originalBitmap at strength i. With RenderScript, updateSnapshot
     * then keeps blurMask's cut-outs; without it, the snapshot becomes the whole gray copy.
     */
    public void setBlurBitmap(int i) {
        if (useRenderScript) {
            if (blurSourceCache != null) {
                blurredSource = Bitmap.createBitmap(blurSourceCache);
            } else {
                // A radius below 1 shows the original unblurred; the snapshot drawn in mode 1 is
                // rebuilt from it too.
                if (i < 1) {
                    blurredSource = Bitmap.createBitmap(originalBitmap);
                    updateSnapshot();
                    invalidate();
                    return;
                }
                Bitmap newBitmap = originalBitmap;

                try {
                    RenderScript rs = RenderScript.create(getContext());
                    Allocation input = Allocation.createFromBitmap(rs, originalBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
                    ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                    // ScriptIntrinsicBlur takes radii in (0, 25]; i / 4 maps 40 to 10 and 100 to
                    // 25.
                    blurScript.setRadius(i / 4.f);
                    blurScript.setInput(input);
                    Bitmap outputBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
                    blurScript.forEach(tmpOut);
                    tmpOut.copyTo(outputBitmap);
                    rs.destroy();
                    newBitmap = outputBitmap;
                } catch (Exception e) {

                }
                // After an exception this is still originalBitmap, so the picture is shown
                // unblurred.
                blurredSource = newBitmap;
            }
            updateSnapshot();
            invalidate();
        } else {
            // Without RenderScript the background is shown in grayscale.
            Bitmap bitmap;
            bitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas newCanvas = new Canvas(bitmap);
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            // Saturation 0 turns every pixel gray; blurMask is not consulted on this path.
            cm.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            newCanvas.drawBitmap(originalBitmap, 0, 0, paint);
            blurredSource = bitmap;
            maskSnapshot = Bitmap.createBitmap(blurredSource);
            invalidate();
        }
    }

    /**
     * Only stores and redraws; onDraw rebuilds both paints from it.
     */
    public void setBlurRadius(float radius) {
        blurRadius = radius;
        invalidate();
    }

    /**
     * Drops any zoom and pan, leaving only a vertical offset of f.
     */
    public void setCanvasMatrix(float f) {
        matrix = new Matrix();
        matrix.postTranslate(0, f);
        invalidate();
    }

    public void setMode(int i) {
        mode = i;

        setBitmapForRestore(false);
        invalidate();
    }

    public void setOnUndoStateListener(UndoStateListener undoStateListener) {
        undoListener = undoStateListener;
    }

    /**
     * Bakes the shown composite into the mode's committed overlay and starts a blank restore
     * layer, so erase and restore strokes made so far merge into one bitmap.
     */
    public void setRestore(boolean bl) {
        restoring = bl;
        if (mode == 1) {
            maskSnapshot = Bitmap.createBitmap(drawnMask);
            restoreLayer = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        } else {
            sourceBitmap = Bitmap.createBitmap(drawnMask);
            restoreLayerAlt = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        }
        // Both histories start again from the layers just set, so the next stroke can be undone.
        restoreHistory.clear();
        undoHistory.clear();
        undoIndex = 0;
        restoreIndex = 0;
        pushHistory();
        invalidate();
    }

    /**
     * Scales about the view origin, unlike a pinch, and without the minScale check.
     */
    public void setScale(float f) {
        matrix.postScale(f, f);
        invalidate();
    }

    /**
     * Only switches touch handling between drawing and pan/pinch; no redraw.
     */
    public void setStateZoom(boolean bl) {
        zooming = bl;
    }

    public void setStrokeWidth(float f) {
        strokeWidth = f;
        invalidate();
    }

    public void setTranslate(float f) {
        matrix.postTranslate(f, 0);
        invalidate();
    }

    /**
     * Keeps the caller's Matrix object itself, so later pans and pinches change that object too.
     */
    public void setCanvasMatrix(Matrix matrix2) {
        matrix = matrix2;
        invalidate();
    }

    /**
     * Applies each pinch step to the view matrix about the two-finger midpoint, and sets scaling
     * so onTouchEvent stops panning until the fingers lift.
     */
    public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public final boolean onScale(ScaleGestureDetector detector) {
            scaling = true;
            scaleFactor = detector.getScaleFactor();
            // Below the minimum scale only zooming in is allowed.
            if (getScale() < minScale && scaleFactor < 1.f)
                scaleFactor = 1.f;

            // The check uses the scale before this step, so one step can still end below the
            // minimum: 0.21 * 0.9 = 0.189.
            matrix.postScale(scaleFactor, scaleFactor, pivotX, pivotY);
            invalidate();
            return true;
        }
    }
}
