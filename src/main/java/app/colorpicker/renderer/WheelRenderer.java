package app.colorpicker.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Draws the colour wheel of ColorPickerView as rings of dots: ring i of density sits at
 * i / (density - 1) of the radius, each dot filled with the hue of its angle and the saturation
 * of its distance. The flower style grows the dots toward the rim, the plain one keeps one size.
 */
public class WheelRenderer {
    public final boolean flower;
    private final float[] hsv = new float[]{0f, 0f, 1f};

    public WheelRenderer(boolean flower) {
        this.flower = flower;
    }

    public void draw(Canvas canvas, float centerX, float centerY, float radius, int density, Paint paint) {
        float step = radius / (density - 1);
        for (int ring = 0; ring < density; ring++) {
            float ringRadius = ring * step;
            float saturation = ringRadius / radius;
            float dotRadius = flower ? step / 2f * (0.5f + saturation) : step / 2f;
            int count = ring == 0 ? 1 : Math.max(6, (int) (2 * Math.PI * ringRadius / (step * 1.1f)));
            for (int i = 0; i < count; i++) {
                double angle = 2 * Math.PI * i / count;
                hsv[0] = (float) Math.toDegrees(angle);
                hsv[1] = saturation;
                paint.setColor(Color.HSVToColor(hsv));
                canvas.drawCircle(centerX + (float) Math.cos(angle) * ringRadius,
                        centerY + (float) Math.sin(angle) * ringRadius, dotRadius, paint);
            }
        }
    }
}
