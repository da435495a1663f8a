/*
 * Saturation and brightness square of a color picker. A horizontal saturation gradient for the
 * current hue is overlaid with a vertical darkening gradient, and a white ring marks the
 * selection. A touch maps its point in the padded area to saturation (x) and value (y), each
 * clamped to 0..1, and pushes the color to the attached picker. value is stored inverted: 0 at the
 * top is full brightness, and 1 at the bottom is black.
 */
package com.filter.pictures.server;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SelectView extends View {
    /**
     * Declares no methods; the listener must be a ColorPickerView, since onTouchEvent casts it.
     */
    public interface OnColorChangeListener {
    }

    public OnColorChangeListener listener;

    // Cached values used in drawing
    public Bitmap knobBitmap;
    public LinearGradient brightnessGradient;
    public LinearGradient saturationGradient;
    public final float density = getResources().getDisplayMetrics().density;
    public final RectF paddedBounds = new RectF();
    public final Paint paint = new Paint();

    public float hue = 0f; // in the range of 0-360
    public float saturation = 0f; // in the range of 0-1
    public float value = 0f; // in the range of 0-1

    public final RectF drawRect = new RectF();

    public SelectView(Context context, AttributeSet atts) {
        super(context, atts, 0);
        setWillNotDraw(false);
    }

    /**
     * The brightness gradient runs from transparent at the top to opaque black at the bottom.
     * Drawn over the saturation gradient (white to pure hue, left to right), it darkens toward the
     * bottom. Sizes come from paddedBounds, so it is rebuilt on resize and on a new hue.
     */
    public final void updateGradients() {
        int[] colorsB = {
                Color.HSVToColor(0, new float[]{hue, 1.0f, 1.0f}),
                Color.HSVToColor(255, new float[]{hue, 1.0f, 0.0f})
        };

        int[] colorsS = {
                Color.HSVToColor(255, new float[]{hue, 0.0f, 1.0f}),
                Color.HSVToColor(255, new float[]{hue, 1.0f, 1.0f})
        };

        brightnessGradient = new LinearGradient(0f, 0f, 0f, paddedBounds.height(), colorsB, new float[]{0f, 1f}, Shader.TileMode.CLAMP);
        saturationGradient = new LinearGradient(0f, 0f, paddedBounds.width(), 0f, colorsS, new float[]{0f, 1f}, Shader.TileMode.CLAMP);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The brightness layer must be drawn second so that it darkens the saturation layer.
        paint.setShader(saturationGradient);
        canvas.drawRoundRect(drawRect, density * 2f, density * 2f, paint);
        paint.setShader(brightnessGradient);
        canvas.drawRoundRect(drawRect, density * 2f, density * 2f, paint);

        // Draw the knob for the currently selected saturation and brightness
        float x = drawRect.left + saturation * drawRect.width();
        // Example: saturation 0.5 and value 0.25 in a 200x200 rect at the origin put the knob
        // centre at 100,50.
        float y = drawRect.top + value * drawRect.height();

        // The knob bitmap is null until the first size change.
        if (knobBitmap != null) {
            canvas.drawBitmap(
                    knobBitmap, x - (knobBitmap.getWidth() / 2f), y - (knobBitmap.getHeight() / 2f), paint);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Account for the padding on all 4 sides
        paddedBounds.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());

        // Update the rectangle
        drawRect.set(paddedBounds.left, paddedBounds.top, paddedBounds.right, paddedBounds.bottom);

        // For code readability
        float strokeWidth = 3 * density;
        float radius = 2 * density;
        float knobSize = 9 * density;

        // At density 1 the knob bitmap is (9+3)*2 = 24 wide and 2*2+24 = 28 high; the extra height
        // leaves room for the shadow, which is offset downward by radius.
        float width = (knobSize + strokeWidth) * 2f;
        float height = radius * 2f + width;

        // Use density to create the shadow styles and knob image for drawing
        Paint knobPaint = new Paint();
        knobPaint.setAntiAlias(true);
        knobPaint.setStyle(Paint.Style.STROKE);
        knobPaint.setColor(Color.WHITE);
        knobPaint.setStrokeWidth(radius);
        knobPaint.setShadowLayer(strokeWidth, 0f, radius, Color.argb(127, 0, 0, 0));

        // The ring is centred vertically and inset by the stroke width on both sides: 24-3-3 = 18
        // across at density 1, twice knobSize.
        final RectF circle = new RectF(strokeWidth, height / 2f - knobSize, width - strokeWidth, height / 2f + knobSize);

        knobBitmap = Bitmap.createBitmap((int) Math.ceil(width), (int) Math.ceil(height), Bitmap.Config.ARGB_8888);
        knobBitmap.eraseColor(Color.TRANSPARENT);
        new Canvas(knobBitmap).drawOval(circle, knobPaint);

        updateGradients();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();

        // Example: a touch at x 150 in a rect from 0 to 200 gives saturation 0.75; touches outside
        // the square clamp to its edge.
        float saturationF = (x - drawRect.left) / drawRect.width();
        float brightnessF = (y - drawRect.top) / drawRect.height();

        if (saturationF < 0f) {
            saturationF = 0f;
        } else if (saturationF > 1f) {
            saturationF = 1f;
        }

        if (brightnessF < 0f) {
            brightnessF = 0f;
        } else if (brightnessF > 1f) {
            brightnessF = 1f;
        }

        saturation = saturationF;
        value = brightnessF;

        // The picker's preview swatch gets the new color before refresh is called.
        if (listener != null) {
            int colorSelection = getColorSelection();
            ColorPickerView picker = (ColorPickerView) listener;
            picker.selectionPreview.setColor(colorSelection);
            picker.refresh();
        }

        // invalidate is called on the UI thread; from any other thread, postInvalidate queues the
        // redraw.
        if (ThreadUtils.isMainThread()) {
            invalidate();
        } else {
            postInvalidate();
        }

        // Every event is consumed, so the view keeps receiving the rest of a drag.
        return true;
    }

    public void setColor(int color) {
        final float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        saturation = hsv[1];
        // Brightness is inverted to match the top-down layout: a color with V 0.8 gets value 0.2,
        // drawn 20% from the top.
        value = 1f - hsv[2];
        hue = hsv[0];

        updateGradients();

        if (ThreadUtils.isMainThread()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    public int getColorSelection() {
        // Flips value back, so hue 0, saturation 1 and value 0 give pure red.
        return Color.HSVToColor(new float[]{hue, saturation, 1.0f - value});
    }

    public void setListener(OnColorChangeListener listener) {
        this.listener = listener;
    }
}
