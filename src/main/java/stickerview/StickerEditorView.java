package stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;

import com.bramerel.editor.sticker.StickerData;
import com.bramerel.frame.collageFunction.textsticker.BaseData;
import com.filter.pictures.R;

import core.StickerSelectedListener;
import gesture.TouchTracker;
import itemview.StickerItemView;
import utils.MatrixUtils;

/**
 * One image sticker of the sticker screen. It covers the sticker layer and draws its bitmap at
 * (xPos, yPos) through its data's canvas matrix. A selected sticker shows a red border with a
 * delete handle (top-left), a flip handle (top-right) and a resize/turn handle (bottom-right);
 * it is moved with one finger, scaled by pinching and turned with two fingers, and a double tap
 * adds a copy of it. Touches outside the sticker pass to the views below, and deselect it.
 * <p>
 * The bitmap shown (getSavedStickerBitmap) is the source with the sticker's colour and blur
 * applied; its opacity is in bitmapPaint. Tools that replace the bitmap (eraser, skew, effect,
 * adjust) start from the shown bitmap, so setStickerSource takes the colour and blur as part of
 * the new source.
 */
public class StickerEditorView extends StickerItemView {

    /**
     * The sticker screen's side: a copy to add, selection and deselection.
     */
    public interface EditModeListener {
        void onStickerAdded(Bitmap bitmap, Matrix matrix);

        void onStickerSelected(StickerEditorView sticker);

        void onStickerDeselected();
    }

    /**
     * Told when the user removes the sticker with its delete handle.
     */
    public interface UiListener {
        void onStickerRemoved(StickerEditorView sticker);
    }

    /** No handle or sticker under the finger. */
    public static final int TOUCH_NONE = 0;
    public static final int TOUCH_DRAG = 1;
    public static final int TOUCH_RESIZE = 2;
    public static final int TOUCH_DELETE = 3;
    public static final int TOUCH_FLIP = 4;

    /** The sticker's longer side may grow to this many times the shorter screen side. */
    public float scaleLimit = 2.0f;
    /** Radius of a handle in screen pixels. */
    public float iconRadius;
    public float defaultIconRadius;
    public Paint guidePaint = new Paint();
    public Path borderPath = new Path();
    public Path selectionPath = new Path();
    public boolean dragging;
    public Matrix touchMatrix = new Matrix();
    public boolean pinching;
    public boolean moving;
    public int activePointerId = -1;
    public float scaleFactor = 1.0f;
    public boolean iconTouched;
    /** Distance from a handle's centre that still touches it, in screen pixels. */
    public float touchSlop = 30.0f;
    public PointF lastTouchPoint = new PointF();
    public float[] touchPoints = new float[2];
    /** Delete and resize handles in sticker space (drawn through the canvas matrix). */
    public Matrix deleteIconMatrix = new Matrix();
    public boolean showGuides;
    public float viewScale = 1.0f;
    public Matrix resizeIconMatrix = new Matrix();
    public float lastRotation;
    public float lastDistance;
    public float[] matrixValues = new float[9];
    public float[] savedMatrixValues = new float[9];
    /** Border and handles are drawn (and the handles touchable) only while this is true. */
    public boolean showBorder;
    public Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Centre of the sticker on screen, refreshed by refreshBounds. */
    public PointF centerPoint = new PointF();
    public int bitmapAlpha = 255;
    /**
     * Bitmap-level transforms of the source. Nothing in the sticker screen sets them;
     * StickerFragment.applyEraser clears them when the erased bitmap becomes the source.
     */
    public float skewX;
    public float skewY;
    public int rotationSteps;
    public float translateX;
    public float translateY;
    /** Corners of the bitmap on screen: top-left, top-right, bottom-right, bottom-left. */
    public float[][] corners = new float[4][2];
    public float downX;
    public float downY;
    public float lastX;
    public float lastY;
    /** Sum of the turns given to the sticker, in degrees. */
    public float rotationDegrees;
    public int iconHalfSize = 30;
    public Bitmap stickerBitmap;
    public Bitmap deleteIcon;
    public Bitmap resizeIcon;
    public Bitmap flipIcon;
    public ScaleGestureDetector scaleDetector;
    public TouchTracker rotationDetector;
    public GestureDetector gestureDetector;
    public float screenWidth;
    public float screenHeight;
    public float minScreenSide;
    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Rect bitmapRect = new Rect();
    public StickerData stickerData = new StickerData("");
    /** The bitmap's rectangle in sticker space: (xPos, yPos) and the bitmap size. */
    public RectF stickerBounds = new RectF();
    public Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public float iconWidth;
    public float bitmapWidth;
    public float bitmapHeight;
    public Path verticalGuide = new Path();
    public Path horizontalGuide = new Path();

    public boolean viewSelected;
    /** Blur radius 0..25 applied to the shown bitmap. */
    public int blurRadius;
    /** Colour the sticker is filled with (its shape kept), 0 for its own colours. */
    public int stickerColor;
    /** Skew corners last set on the sticker (four x,y pairs), null until set. */
    public float[] src2;
    public float[] dst2;
    public int touchMode = TOUCH_NONE;
    public EditModeListener editModeListener;
    public UiListener uiListener;
    public StickerSelectedListener selectedListener;
    /** The shown bitmap, rebuilt when the source, colour or blur changes. */
    public Bitmap savedBitmap;
    public final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * A bare view; the caller sets the bitmap, data, paints and detectors (as
     * StickerViewListener.onStickerAdded does).
     */
    public StickerEditorView(Context context) {
        super(context);
    }

    /**
     * A sticker for the bitmap picked from path, drawn at the origin of its canvas matrix
     * (identity until StickerFragment.initSticker places it).
     */
    public StickerEditorView(Context context, Bitmap bitmap, String path) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        minScreenSide = Math.min(screenWidth, screenHeight);
        stickerData = new StickerData(path);
        stickerBitmap = bitmap;
        bitmapRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();

        iconHalfSize = (int) (10 * density);
        int iconSize = iconHalfSize * 2;
        deleteIcon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_delete_sticker), iconSize, iconSize, true);
        resizeIcon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_scale_sticker), iconSize, iconSize, true);
        flipIcon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_flip_sticker), iconSize, iconSize, true);
        iconWidth = resizeIcon.getWidth();
        touchSlop = screenWidth / 15.0f;
        defaultIconRadius = screenWidth / 14.0f;
        iconRadius = minScreenSide / 20.0f - 20.0f;
        if (iconRadius <= 5.0f) {
            iconRadius = defaultIconRadius;
        }

        borderPaint.setColor(Color.RED);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2.0f);
        iconPaint.setColor(Color.WHITE);
        float guideWidth = screenWidth / 220.0f;
        if (guideWidth <= 0.0f) {
            guideWidth = 5.0f;
        }
        guidePaint.setColor(Color.GRAY);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeWidth(guideWidth);
        guidePaint.setPathEffect(new DashPathEffect(new float[]{guideWidth, guideWidth}, 0.0f));
        verticalGuide.moveTo(bitmapWidth / 2.0f, -bitmapHeight / 5.0f);
        verticalGuide.lineTo(bitmapWidth / 2.0f, bitmapHeight * 6.0f / 5.0f);
        horizontalGuide.moveTo(-bitmapWidth / 5.0f, bitmapHeight / 2.0f);
        horizontalGuide.lineTo(bitmapWidth * 6.0f / 5.0f, bitmapHeight / 2.0f);

        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        rotationDetector = new TouchTracker(new RotationListener());
        gestureDetector = new GestureDetector(context, new GestureListener());
        refreshBounds();
    }

    @Override
    public BaseData getData() {
        return stickerData;
    }

    public final StickerData getStickerData() {
        return stickerData;
    }

    /**
     * The live matrix the sticker is drawn through (its data's canvas matrix).
     */
    public final Matrix getCanvasMatrix() {
        return stickerData.canvasMatrix;
    }

    /**
     * The uniform scale of the canvas matrix (1 = bitmap pixels on screen).
     */
    public final float getScale() {
        return MatrixUtils.getScale(stickerData.canvasMatrix);
    }

    /**
     * Places the sticker with matrix (copied into its canvas matrix): its bitmap's top-left at
     * the matrix's origin, as the eraser and skew views draw it.
     */
    public final void setMatrixAtOrigin(Matrix matrix) {
        stickerData.canvasMatrix.set(matrix);
        stickerData.xPos = 0;
        stickerData.yPos = 0;
        refreshBounds();
        invalidate();
    }

    @Override
    public void setMatrix(Matrix matrix) {
        super.setMatrix(matrix);
        refreshBounds();
    }

    public final void setUiListener(UiListener listener) {
        this.uiListener = listener;
    }

    public final void setStickerViewEditModeListener(EditModeListener listener) {
        this.editModeListener = listener;
    }

    public final void setTextAndStickerSelectedListener(StickerSelectedListener listener) {
        this.selectedListener = listener;
    }

    /**
     * Shows or hides the border and handles; nobody is told.
     */
    public final void setViewSelected(boolean selected) {
        viewSelected = selected;
        showBorder = selected;
        invalidate();
    }

    public final int getBitmapAlpha() {
        return bitmapAlpha;
    }

    public final void setBitmapAlpha(int alpha) {
        bitmapAlpha = alpha;
        bitmapPaint.setAlpha(alpha);
        invalidate();
    }

    public final int getBlurSticker() {
        return blurRadius;
    }

    public final void setBlurSticker(int radius) {
        blurRadius = radius;
        savedBitmap = null;
        invalidate();
    }

    /**
     * Fills the sticker's shape with color; 0 gives back its own colours.
     */
    public final void setStickerColor(int color) {
        stickerColor = color;
        savedBitmap = null;
        invalidate();
    }

    /**
     * Replaces the bitmap with one made from the shown bitmap (so colour and blur are in it and
     * are reset here). The top-left stays where it is on screen.
     */
    public final void setStickerSource(Bitmap bitmap) {
        stickerBitmap = bitmap;
        stickerColor = 0;
        blurRadius = 0;
        savedBitmap = null;
        bitmapRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        refreshBounds();
        invalidate();
    }

    /**
     * The bitmap as shown: the source filled with the sticker colour (if any), then blurred by
     * the blur radius (if any). Opacity is not in it (it is in bitmapPaint).
     */
    public final Bitmap getSavedStickerBitmap() {
        if (stickerColor == 0 && blurRadius <= 0) {
            return stickerBitmap;
        }
        if (savedBitmap == null) {
            Bitmap result = Bitmap.createBitmap(stickerBitmap.getWidth(), stickerBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            if (stickerColor != 0) {
                paint.setColorFilter(new PorterDuffColorFilter(stickerColor, PorterDuff.Mode.SRC_IN));
            }
            canvas.drawBitmap(stickerBitmap, 0, 0, paint);
            if (blurRadius > 0) {
                boxBlur(result, blurRadius);
            }
            savedBitmap = result;
        }
        return savedBitmap;
    }

    /**
     * Two passes (rows, then columns) of a box blur of the given radius over every channel,
     * alpha included, in place.
     */
    public static void boxBlur(Bitmap bitmap, int radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        int[] out = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        blurPass(pixels, out, width, height, radius, 1, width);
        blurPass(out, pixels, height, width, radius, width, 1);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /**
     * Averages each pixel with its neighbours along lines of length count (step apart), for
     * lines lines (lineStep apart); edges repeat the end pixel.
     */
    private static void blurPass(int[] in, int[] out, int count, int lines, int radius, int step, int lineStep) {
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[base + Math.min(Math.max(i, 0), count - 1) * step];
                a += p >>> 24;
                r += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
            for (int i = 0; i < count; i++) {
                out[base + i * step] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                int leaving = in[base + Math.max(i - radius, 0) * step];
                int entering = in[base + Math.min(i + radius + 1, count - 1) * step];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xFF) - ((leaving >> 16) & 0xFF);
                g += ((entering >> 8) & 0xFF) - ((leaving >> 8) & 0xFF);
                b += (entering & 0xFF) - (leaving & 0xFF);
            }
        }
    }

    /**
     * The bitmap's four corners as x,y pairs in bitmap space (the unskewed quad), or the ones
     * last given to setSrc2. A new array each call.
     */
    public final float[] getSrc2() {
        if (src2 != null) {
            return src2.clone();
        }
        float width = stickerBitmap.getWidth();
        float height = stickerBitmap.getHeight();
        return new float[]{0, 0, width, 0, width, height, 0, height};
    }

    public final void setSrc2(float[] points) {
        src2 = points != null ? points.clone() : null;
    }

    public final void setDst2(float[] points) {
        dst2 = points != null ? points.clone() : null;
    }

    /**
     * Refreshes stickerBounds (sticker space), the screen corners, the centre and the handle
     * matrices from bitmapRect and the canvas matrix.
     */
    public final void refreshBounds() {
        stickerBounds.set(stickerData.xPos, stickerData.yPos, stickerData.xPos + bitmapRect.width(),
                stickerData.yPos + bitmapRect.height());
        float[] points = new float[]{stickerBounds.left, stickerBounds.top, stickerBounds.right, stickerBounds.top,
                stickerBounds.right, stickerBounds.bottom, stickerBounds.left, stickerBounds.bottom};
        stickerData.canvasMatrix.mapPoints(points);
        for (int i = 0; i < 4; i++) {
            corners[i][0] = points[i * 2];
            corners[i][1] = points[i * 2 + 1];
        }
        centerPoint.set((points[0] + points[4]) / 2f, (points[1] + points[5]) / 2f);
        viewScale = getScale();
        if (iconWidth > 0 && viewScale > 0) {
            // Handles are kept the same size on screen whatever the sticker's scale.
            float iconScale = iconRadius * 2.0f / iconWidth / viewScale;
            float half = iconWidth * iconScale / 2.0f;
            deleteIconMatrix.setScale(iconScale, iconScale);
            deleteIconMatrix.postTranslate(stickerBounds.left - half, stickerBounds.top - half);
            resizeIconMatrix.setScale(iconScale, iconScale);
            resizeIconMatrix.postTranslate(stickerBounds.right - half, stickerBounds.bottom - half);
        }
    }

    /**
     * Turns the sticker by degrees about its centre.
     */
    public final void rotate(float degrees) {
        stickerData.canvasMatrix.postRotate(degrees, centerPoint.x, centerPoint.y);
        rotationDegrees += degrees;
        commit();
    }

    /**
     * Scales the sticker by (scaleX, scaleY) about its centre: (-1, 1) mirrors it left to right,
     * (1, -1) top to bottom.
     */
    public final void flip(float scaleX, float scaleY) {
        stickerData.canvasMatrix.postScale(scaleX, scaleY, centerPoint.x, centerPoint.y);
        commit();
    }

    /**
     * Ends a change of the canvas matrix: bounds refreshed, the screen told (as at the end of a
     * touch), redraw.
     */
    public final void commit() {
        refreshBounds();
        notifyTouchUp();
        invalidate();
    }

    /**
     * Whether the screen point lies on the bitmap.
     */
    public final boolean containsPoint(float x, float y) {
        Matrix inverse = new Matrix();
        if (!stickerData.canvasMatrix.invert(inverse)) {
            return false;
        }
        touchPoints[0] = x;
        touchPoints[1] = y;
        inverse.mapPoints(touchPoints);
        return stickerBounds.contains(touchPoints[0], touchPoints[1]);
    }

    private boolean nearCorner(int corner, float x, float y) {
        return Math.hypot(x - corners[corner][0], y - corners[corner][1]) <= Math.max(touchSlop, iconRadius);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (stickerBitmap == null) {
            return false;
        }
        int action = event.getActionMasked();
        float x = event.getX();
        float y = event.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            touchMode = TOUCH_NONE;
            if (showBorder) {
                if (nearCorner(0, x, y)) {
                    touchMode = TOUCH_DELETE;
                } else if (nearCorner(1, x, y)) {
                    touchMode = TOUCH_FLIP;
                } else if (nearCorner(2, x, y)) {
                    touchMode = TOUCH_RESIZE;
                    iconTouched = true;
                    lastDistance = (float) Math.hypot(x - centerPoint.x, y - centerPoint.y);
                    lastRotation = (float) Math.toDegrees(Math.atan2(y - centerPoint.y, x - centerPoint.x));
                }
            }
            if (touchMode == TOUCH_NONE) {
                if (!containsPoint(x, y)) {
                    // A touch elsewhere deselects the sticker and goes on to the views below.
                    if (viewSelected) {
                        setViewSelected(false);
                        if (editModeListener != null) {
                            editModeListener.onStickerDeselected();
                        }
                    }
                    return false;
                }
                touchMode = TOUCH_DRAG;
            }
            if (!viewSelected) {
                setViewSelected(true);
                if (selectedListener != null) {
                    selectedListener.onStickerSelected(this);
                }
                if (editModeListener != null) {
                    editModeListener.onStickerSelected(this);
                }
            }
            downX = lastX = x;
            downY = lastY = y;
            dragging = true;
            moving = false;
            pinching = false;
        }
        if (touchMode == TOUCH_NONE) {
            return false;
        }
        if (touchMode == TOUCH_DRAG) {
            scaleDetector.onTouchEvent(event);
            rotationDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
        }
        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN:
                pinching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == TOUCH_RESIZE) {
                    float distance = (float) Math.hypot(x - centerPoint.x, y - centerPoint.y);
                    float angle = (float) Math.toDegrees(Math.atan2(y - centerPoint.y, x - centerPoint.x));
                    if (lastDistance > 0) {
                        scaleBy(distance / lastDistance);
                    }
                    stickerData.canvasMatrix.postRotate(angle - lastRotation, centerPoint.x, centerPoint.y);
                    rotationDegrees += angle - lastRotation;
                    lastDistance = distance;
                    lastRotation = angle;
                    refreshBounds();
                    invalidate();
                } else if (touchMode == TOUCH_DRAG && !pinching) {
                    stickerData.canvasMatrix.postTranslate(x - lastX, y - lastY);
                    moving = true;
                    showGuides = true;
                    refreshBounds();
                    invalidate();
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (action == MotionEvent.ACTION_UP) {
                    if (touchMode == TOUCH_DELETE && nearCorner(0, x, y)) {
                        ViewGroup parent = (ViewGroup) getParent();
                        if (parent != null) {
                            parent.removeView(this);
                        }
                        if (uiListener != null) {
                            uiListener.onStickerRemoved(this);
                        }
                    } else if (touchMode == TOUCH_FLIP && nearCorner(1, x, y)) {
                        flip(-1f, 1f);
                    }
                }
                dragging = false;
                moving = false;
                pinching = false;
                iconTouched = false;
                showGuides = false;
                touchMode = TOUCH_NONE;
                commit();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Scales about the centre, keeping the longer side between a handle's size and scaleLimit
     * times the shorter screen side.
     */
    public final void scaleBy(float factor) {
        float longer = Math.max(bitmapWidth, bitmapHeight) * getScale();
        float target = longer * factor;
        float max = scaleLimit * minScreenSide;
        if (max > 0 && target > max) {
            factor = max / longer;
        }
        if (target < iconRadius * 2) {
            factor = iconRadius * 2 / longer;
        }
        stickerData.canvasMatrix.postScale(factor, factor, centerPoint.x, centerPoint.y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (stickerBitmap == null) {
            return;
        }
        canvas.save();
        canvas.concat(stickerData.canvasMatrix);
        canvas.drawBitmap(getSavedStickerBitmap(), stickerData.xPos, stickerData.yPos, bitmapPaint);
        if (showGuides) {
            // Centre lines of the sticker while it is moved.
            canvas.translate(stickerData.xPos, stickerData.yPos);
            canvas.drawPath(verticalGuide, guidePaint);
            canvas.drawPath(horizontalGuide, guidePaint);
        }
        canvas.restore();
        if (showBorder) {
            borderPath.reset();
            borderPath.moveTo(corners[0][0], corners[0][1]);
            for (int i = 1; i < 4; i++) {
                borderPath.lineTo(corners[i][0], corners[i][1]);
            }
            borderPath.close();
            canvas.drawPath(borderPath, borderPaint);
            drawHandle(canvas, deleteIcon, corners[0]);
            drawHandle(canvas, flipIcon, corners[1]);
            drawHandle(canvas, resizeIcon, corners[2]);
        }
    }

    private void drawHandle(Canvas canvas, Bitmap icon, float[] corner) {
        canvas.drawCircle(corner[0], corner[1], iconHalfSize * 1.2f, iconPaint);
        if (icon != null) {
            canvas.drawBitmap(icon, corner[0] - icon.getWidth() / 2f, corner[1] - icon.getHeight() / 2f, handlePaint);
        }
    }

    /**
     * Two-finger turn of the sticker about its centre.
     */
    public final class RotationListener implements TouchTracker.OnRotationGestureListener {
        @Override
        public void onRotation(TouchTracker detector) {
            float angle = detector.angle;
            if (angle != 0) {
                stickerData.canvasMatrix.postRotate(angle, centerPoint.x, centerPoint.y);
                rotationDegrees += angle;
                refreshBounds();
                invalidate();
            }
        }
    }

    /**
     * Pinch scaling of the sticker about its centre.
     */
    public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            scaleFactor = detector.getScaleFactor();
            scaleBy(scaleFactor);
            refreshBounds();
            invalidate();
            return true;
        }
    }

    /**
     * Taps on the sticker.
     */
    public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        /**
         * A double tap adds a copy of the sticker as shown; StickerViewListener places it 100 px
         * to the right of this one and selects it.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (editModeListener != null) {
                editModeListener.onStickerAdded(getSavedStickerBitmap(), new Matrix(stickerData.canvasMatrix));
            }
            return true;
        }
    }
}
