package textview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.bramerel.editor.sticker.TextData;
import com.bramerel.frame.collageFunction.textsticker.BaseData;
import com.filter.pictures.R;

import stickerbase.BaseStickerView;

/**
 * A text on the text layer. It covers the layer and draws its TextData: the lines stack upward
 * from (xPos, yPos), the baseline of the last line, on an optional colour box, through the
 * data's canvas matrix (snap-mode texts instead lie in a full-width band). While showBorder is on
 * it draws a frame with three handles: delete (top left), flip (top right) and rotate/scale
 * (bottom right, the icon it was given). A finger on the text drags it; the layer beneath gets
 * touches that miss every text.
 */
public class TextStickerView extends BaseStickerView {

    /** Told when the user touches this text (it becomes the selection) or deletes it. */
    public interface SelectedListener {
        void onSelected(TextStickerView view);

        void onDeleted(TextStickerView view);
    }

    /** The band behind snap-mode texts. */
    public static final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    static {
        backgroundPaint.setColor(0x99000000);
    }

    public static final int TOUCH_NONE = 0;
    public static final int TOUCH_MOVE = 1;
    public static final int TOUCH_ROTATE = 2;
    public static final int TOUCH_DELETE = 3;
    public static final int TOUCH_FLIP = 4;

    public final TextData textData;
    public final Bitmap iconRotate;
    public Bitmap iconDelete, iconFlip;
    public SelectedListener selectedListener;
    public boolean showBorder;
    /** A preview only draws: no frame, no handles, no touch. */
    public boolean preview;
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Rect measureRect = new Rect();
    public final RectF contentRect = new RectF();
    public final RectF iconRect = new RectF();
    public final Path borderPath = new Path();
    public final float[] corners = new float[8];
    public final float iconSize;
    public int touchMode = TOUCH_NONE;
    public float lastX, lastY;
    public final PointF center = new PointF();
    public float startDistance, startAngle;

    public TextStickerView(Context context, TextData textData, Bitmap iconRotate) {
        super(context);
        this.textData = textData;
        this.iconRotate = iconRotate;
        iconSize = 28 * context.getResources().getDisplayMetrics().density;
    }

    public final TextData getTextData() {
        return textData;
    }

    @Override
    public final BaseData getData() {
        return textData;
    }

    public final void setTextAndStickerViewSelectedListener(SelectedListener listener) {
        this.selectedListener = listener;
    }

    public final void setPreview(boolean preview) {
        this.preview = preview;
    }

    /**
     * Prepares drawing: the frame paint and the delete and flip handles.
     */
    public final void initView() {
        float density = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1.5f * density);
        borderPaint.setColor(Color.WHITE);
        if (iconDelete == null) {
            iconDelete = BitmapFactory.decodeResource(getResources(), R.drawable.ic_text_delete);
        }
        if (iconFlip == null) {
            iconFlip = BitmapFactory.decodeResource(getResources(), R.drawable.ic_text_flip);
        }
    }

    // ---------------------------------------------------------------- drawing

    @Override
    protected void onDraw(Canvas canvas) {
        TextData data = textData;
        if (data.getSnapMode()) {
            RectF band = new RectF();
            computeSnapRect(data, band, getWidth() + 1);
            float x = (getWidth() - measureTextWidth(data, measureRect, data.message)) / 2;
            float y = getSnapTopOffset(data) + band.top + getSnapLineOffset(data) - data.textPaint.descent();
            canvas.drawRect(band, backgroundPaint);
            drawText(canvas, data.message, x, y, data.textPaint, data, measureRect, null, null);
        } else {
            canvas.save();
            canvas.concat(data.getCanvasMatrix());
            computeBackgroundRect(data, contentRect, getWidth());
            bgPaint.setColor(data.getBackgroundColorFinal());
            drawText(canvas, data.message, data.xPos, data.yPos, data.textPaint, data, measureRect, contentRect, bgPaint);
            canvas.restore();
        }
        updateContentRect();
        if (showBorder && !preview) {
            drawFrame(canvas);
        }
    }

    /** The frame round the text and its three handles, in layer coordinates. */
    public final void drawFrame(Canvas canvas) {
        mapCorners();
        borderPath.reset();
        borderPath.moveTo(corners[0], corners[1]);
        borderPath.lineTo(corners[2], corners[3]);
        borderPath.lineTo(corners[4], corners[5]);
        borderPath.lineTo(corners[6], corners[7]);
        borderPath.close();
        canvas.drawPath(borderPath, borderPaint);
        drawIcon(canvas, iconDelete, corners[0], corners[1]);
        drawIcon(canvas, iconFlip, corners[2], corners[3]);
        drawIcon(canvas, iconRotate, corners[4], corners[5]);
    }

    public final void drawIcon(Canvas canvas, Bitmap icon, float x, float y) {
        if (icon == null) {
            return;
        }
        float half = iconSize / 2;
        iconRect.set(x - half, y - half, x + half, y + half);
        canvas.drawBitmap(icon, null, iconRect, null);
    }

    /**
     * Sets contentRect to the text's box as drawn: the snap band on the layer, or the box in the
     * text's own coordinates, raised by the extra line height as drawText raises it.
     */
    public final void updateContentRect() {
        if (textData.getSnapMode()) {
            computeSnapRect(textData, contentRect, getWidth() + 1);
        } else {
            computeBackgroundRect(textData, contentRect, getWidth());
            contentRect.top -= (textData.message.split("\n").length - 1) * textData.getLineHeight();
        }
    }

    /**
     * The corners of the text box on the layer, clockwise from top left: (0,1) top left, (2,3)
     * top right, (4,5) bottom right, (6,7) bottom left.
     */
    public final void mapCorners() {
        corners[0] = contentRect.left;
        corners[1] = contentRect.top;
        corners[2] = contentRect.right;
        corners[3] = contentRect.top;
        corners[4] = contentRect.right;
        corners[5] = contentRect.bottom;
        corners[6] = contentRect.left;
        corners[7] = contentRect.bottom;
        if (!textData.getSnapMode()) {
            textData.getCanvasMatrix().mapPoints(corners);
        }
    }

    /**
     * The box of a text in its own coordinates, as the text screen renders it: the widest line
     * (with its left bearing twice) by the height of the lines above the last one, grown by a
     * padding of a thirtieth of the screen width on every side.
     */
    public static void computeBackgroundRect(TextData data, RectF out, float screenWidth) {
        Paint paint = data.textPaint;
        Rect bounds = new Rect();
        String[] lines = data.message.split("\n");
        float totalTextHeight = 0.0f;
        float maxLineWidth = 0.0f;
        for (String s : lines) {
            totalTextHeight -= (-paint.ascent() + paint.descent());
            paint.getTextBounds(s, 0, s.length(), bounds);
            if (bounds.width() > maxLineWidth) {
                maxLineWidth = bounds.width() + 2 * bounds.left;
            }
        }
        float height = totalTextHeight + (-paint.ascent() + paint.descent());
        float padding = screenWidth / 30.0f;
        paint.getTextBounds(data.message, 0, data.message.length(), bounds);
        out.set(data.xPos - padding, data.yPos - bounds.height() - padding + height,
                data.xPos + maxLineWidth + padding, data.yPos + padding + paint.descent());
    }

    /**
     * Draws text as the lines of data: the last line's baseline at y, each line above it one
     * line height (ascent + descent + data.lineHeight) higher; x is the left of the block, and
     * the paint's alignment places each line in the width of the widest one. When bgRect and
     * bgPaint are given and the colour shows, the box is drawn first, its top raised by the
     * extra line height so it still holds every line. The outline (data.strokeWidth in
     * data.strokeColor) goes under the fill; the fill takes data.alphaOpacity and, when
     * data.blurShadow is set, a shadow in data.shadowColor. rect receives the bounds of the
     * whole text.
     */
    public static void drawText(Canvas canvas, String text, float x, float y, Paint paint, TextData data,
                                Rect rect, RectF bgRect, Paint bgPaint) {
        String[] lines = text.split("\n");
        float lineHeight = -paint.ascent() + paint.descent() + data.getLineHeight();
        if (bgRect != null && bgPaint != null && Color.alpha(bgPaint.getColor()) != 0) {
            bgRect.top -= (lines.length - 1) * data.getLineHeight();
            float radius = (bgRect.bottom - bgRect.top) / 10.0f;
            canvas.drawRoundRect(bgRect, radius, radius, bgPaint);
        } else if (bgRect != null) {
            bgRect.top -= (lines.length - 1) * data.getLineHeight();
        }
        paint.getTextBounds(text, 0, text.length(), rect);
        float blockWidth = 0;
        for (String line : lines) {
            blockWidth = Math.max(blockWidth, paint.measureText(line));
        }
        float anchor = x;
        if (paint.getTextAlign() == Paint.Align.CENTER) {
            anchor = x + blockWidth / 2;
        } else if (paint.getTextAlign() == Paint.Align.RIGHT) {
            anchor = x + blockWidth;
        }

        Paint fill = new Paint(paint);
        fill.setStyle(Paint.Style.FILL);
        fill.setAlpha(Color.alpha(paint.getColor()) * data.getAlphaOpacity() / 255);
        if (data.getBlurShadow() > 0) {
            fill.setShadowLayer(data.getBlurShadow(), 0, 0, data.shadowColor);
        }
        Paint stroke = null;
        if (data.getStrokeWidth() > 0 && Color.alpha(data.strokeColor) != 0) {
            stroke = new Paint(paint);
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setStrokeJoin(Paint.Join.ROUND);
            stroke.setStrokeWidth(data.getStrokeWidth());
            stroke.setColor(data.strokeColor);
            stroke.setAlpha(Color.alpha(data.strokeColor) * data.getAlphaOpacity() / 255);
        }
        for (int i = 0; i < lines.length; i++) {
            float lineY = y - (lines.length - 1 - i) * lineHeight;
            if (stroke != null) {
                canvas.drawText(lines[i], anchor, lineY, stroke);
            }
            canvas.drawText(lines[i], anchor, lineY, fill);
        }
    }

    /** The width of the widest line of text; rect receives the bounds of the whole text. */
    public static float measureTextWidth(TextData data, Rect rect, String text) {
        data.textPaint.getTextBounds(text, 0, text.length(), rect);
        float width = 0;
        for (String line : text.split("\n")) {
            width = Math.max(width, data.textPaint.measureText(line));
        }
        return width;
    }

    /** The space above and below the lines inside a snap band: a quarter of a line. */
    public static float getSnapTopOffset(TextData data) {
        return (-data.textPaint.ascent() + data.textPaint.descent()) / 4.0f;
    }

    /** From the top of the lines to the bottom of the last one: every line and the gaps between. */
    public static float getSnapLineOffset(TextData data) {
        int count = data.message.split("\n").length;
        return count * (-data.textPaint.ascent() + data.textPaint.descent()) + (count - 1) * data.getLineHeight();
    }

    /** The full-width band of a snap-mode text, centred on its yPos. */
    public static void computeSnapRect(TextData data, RectF rect, int width) {
        float height = 2 * getSnapTopOffset(data) + getSnapLineOffset(data);
        rect.set(0, data.yPos - height / 2, width, data.yPos + height / 2);
    }

    // ---------------------------------------------------------------- touch

    /**
     * While the frame shows, a tap on a handle deletes or flips the text (when the finger lifts on
     * the handle), and a drag from the corner handle turns and sizes it round its centre. A touch on the text selects it and drags it (snap-mode texts move
     * only up and down). Any other touch is left to the views beneath.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (preview) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                updateContentRect();
                if (showBorder) {
                    mapCorners();
                    if (hitIcon(x, y, corners[0], corners[1])) {
                        touchMode = TOUCH_DELETE;
                        return true;
                    }
                    if (hitIcon(x, y, corners[2], corners[3])) {
                        touchMode = TOUCH_FLIP;
                        return true;
                    }
                    if (hitIcon(x, y, corners[4], corners[5])) {
                        center.set((corners[0] + corners[4]) / 2, (corners[1] + corners[5]) / 2);
                        startDistance = distance(center.x, center.y, x, y);
                        startAngle = angle(center.x, center.y, x, y);
                        touchMode = TOUCH_ROTATE;
                        return true;
                    }
                }
                if (!hitText(x, y)) {
                    return false;
                }
                touchMode = TOUCH_MOVE;
                lastX = x;
                lastY = y;
                showBorder = true;
                if (selectedListener != null) {
                    selectedListener.onSelected(this);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == TOUCH_MOVE) {
                    if (textData.getSnapMode()) {
                        textData.yPos += y - lastY;
                    } else {
                        textData.getCanvasMatrix().postTranslate(x - lastX, y - lastY);
                    }
                    lastX = x;
                    lastY = y;
                    invalidate();
                } else if (touchMode == TOUCH_ROTATE && !textData.getSnapMode()) {
                    float distance = distance(center.x, center.y, x, y);
                    float angle = angle(center.x, center.y, x, y);
                    if (startDistance > 0 && distance > 0) {
                        float scale = distance / startDistance;
                        textData.getCanvasMatrix().postScale(scale, scale, center.x, center.y);
                    }
                    textData.getCanvasMatrix().postRotate(angle - startAngle, center.x, center.y);
                    startDistance = distance;
                    startAngle = angle;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                int mode = touchMode;
                touchMode = TOUCH_NONE;
                mapCorners();
                if (mode == TOUCH_DELETE && hitIcon(x, y, corners[0], corners[1])) {
                    delete();
                } else if (mode == TOUCH_FLIP && hitIcon(x, y, corners[2], corners[3])) {
                    flip();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                touchMode = TOUCH_NONE;
                return true;
        }
        return touchMode != TOUCH_NONE;
    }

    public final boolean hitIcon(float x, float y, float iconX, float iconY) {
        return distance(x, y, iconX, iconY) <= iconSize * 0.75f;
    }

    /** Whether (x, y) on the layer falls in the text's box. */
    public final boolean hitText(float x, float y) {
        if (textData.getSnapMode()) {
            return contentRect.contains(x, y);
        }
        Matrix inverse = new Matrix();
        if (!textData.getCanvasMatrix().invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return contentRect.contains(point[0], point[1]);
    }

    /** Mirrors the text left to right round the centre of its box. */
    public final void flip() {
        if (textData.getSnapMode()) {
            return;
        }
        textData.getCanvasMatrix().preScale(-1, 1, contentRect.centerX(), contentRect.centerY());
        invalidate();
    }

    /** Takes the text off the layer and tells the listener. */
    public final void delete() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (selectedListener != null) {
            selectedListener.onDeleted(this);
        }
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    public static float angle(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
