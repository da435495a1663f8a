/*
 * Stand-in for com.flask.colorpicker.ColorPickerView of the QuadFlask colour picker (JitPack
 * only, not on Maven Central). A small working colour wheel: hue runs round the wheel and
 * saturation out from the white centre (full brightness); the renderer draws it as rings of
 * dots, and a touch picks the colour under the finger. Only the members the app calls.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import app.colorpicker.renderer.WheelRenderer;

public class ColorPickerView extends View {

    /** FLOWER: dots grow toward the rim; CIRCLE: dots of one size. */
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    private WheelRenderer renderer = new WheelRenderer(false);
    private int density = 10;
    private int selectedColor = Color.WHITE;
    /** Selected point as hue (degrees) and saturation (0 centre .. 1 rim). */
    private float selectedHue;
    private float selectedSaturation;
    private final ArrayList<OnColorChangedListener> colorChangedListeners = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        markPaint.setColor(Color.BLACK);
    }

    public void setRenderer(WheelRenderer renderer) {
        this.renderer = renderer;
        invalidate();
    }

    /** Number of dot rings from the centre to the rim (at least 2). */
    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    public void addOnColorChangedListener(OnColorChangedListener listener) {
        colorChangedListeners.add(listener);
    }

    /** Selects color; its brightness is not shown by the wheel and is dropped. */
    public void setInitialColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        selectedHue = hsv[0];
        selectedSaturation = hsv[1];
        selectedColor = Color.HSVToColor(new float[]{selectedHue, selectedSaturation, 1f});
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? width : MeasureSpec.getSize(heightMeasureSpec);
        int side = Math.min(width, height);
        setMeasuredDimension(side, side);
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f * 0.9f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = radius();
        renderer.draw(canvas, cx, cy, radius, density, dotPaint);
        double angle = Math.toRadians(selectedHue);
        float x = cx + (float) Math.cos(angle) * selectedSaturation * radius;
        float y = cy + (float) Math.sin(angle) * selectedSaturation * radius;
        canvas.drawCircle(x, y, radius / density, markPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - getWidth() / 2f;
                float dy = event.getY() - getHeight() / 2f;
                float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
                selectedHue = hue < 0 ? hue + 360f : hue;
                selectedSaturation = Math.min(1f, (float) Math.hypot(dx, dy) / radius());
                selectedColor = Color.HSVToColor(new float[]{selectedHue, selectedSaturation, 1f});
                for (OnColorChangedListener listener : colorChangedListeners) {
                    listener.onColorChanged(selectedColor);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
