package app.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

/**
 * Blur preview of the effect screen, in one of four modes (setModeView): 0 focal, 1 motion,
 * 2 radial, 3 plain blur. It shows the source through matrixSetup with the effect laid over it at
 * the fade alpha; getBitmap() renders the same at the source size. Setters only store their value;
 * the effect is built again lazily on the next draw or getBitmap(). Eraser strokes are kept and
 * cleared from every effect built.
 */
public final class ImageEffectView extends View {
    public final Bitmap sourceBitmap;
    public final int bitmapWidth;
    public final int bitmapHeight;
    public final Matrix matrixSetup = new Matrix();
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public int modeView = 3;
    // plain blur radius in px, 0 to 25
    public float blur;
    // focal mode: blur strength (0 to 0.002), clear-circle size (1 to 300), edge hardness (0 to 100)
    public float blurFocal;
    public float sizeFocal = 1.0f;
    public float hardness;
    // alpha of the effect over the source, 0 to 255, shared by the focal, motion and radial modes
    public float fadeFocal = 255.0f;
    // motion blur strength, 0 to 1; updateEffect() turns it into distanceMotion
    public float intensity;
    public float distanceMotion;
    // motion direction/offset, 0 to distanceMotion / 2
    public float angleMotion;
    // radial blur strength, 0 to 0.1
    public float valueBlurRadius;
    public Bitmap effectBitmap;
    public boolean effectDirty = true;
    // the eraser (ModeClickListener): while on, finger strokes (source px) take the effect off
    public boolean eraseMode;
    public final Path erasePath = new Path();
    public final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ImageEffectView(Context context, Bitmap bitmap, int width, int height) {
        super(context);
        this.sourceBitmap = bitmap;
        this.bitmapWidth = width;
        this.bitmapHeight = height;
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * In erase mode a stroke that starts on the picture clears the effect under a round brush of
     * 30 dp; other touches go to the views below.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!eraseMode) {
            return super.onTouchEvent(event);
        }
        Matrix inverse = new Matrix();
        matrixSetup.invert(inverse);
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (point[0] < 0 || point[1] < 0 || point[0] > bitmapWidth || point[1] > bitmapHeight) {
                return false;
            }
            erasePaint.setStrokeWidth(inverse.mapRadius(30.0f * getResources().getDisplayMetrics().density));
            erasePath.moveTo(point[0], point[1]);
        }
        erasePath.lineTo(point[0], point[1]);
        Bitmap effect = getEffectBitmap();
        if (effect != null) {
            new Canvas(effect).drawPath(erasePath, erasePaint);
        }
        invalidate();
        return true;
    }

    public final void setMatrixSetup(Matrix matrix) {
        matrixSetup.set(matrix);
        invalidate();
    }

    public final void setModeView(int mode) {
        modeView = mode;
        updateEffect();
    }

    public final void setBlur(float value) {
        blur = value;
        updateEffect();
    }

    public final void setBlurFocal(float value) {
        blurFocal = value;
        updateEffect();
    }

    public final void setSizeFocal(float value) {
        sizeFocal = value;
        updateEffect();
    }

    public final void setHardness(float value) {
        hardness = value;
        updateEffect();
    }

    public final void setFadeFocal(float value) {
        fadeFocal = value;
        invalidate();
    }

    public final void setAngleMotion(float value) {
        angleMotion = value;
        updateEffect();
    }

    public final void setValueBlurRadius(float value) {
        valueBlurRadius = value;
        updateEffect();
    }

    public final float getDistanceMotion() {
        return distanceMotion;
    }

    /**
     * Takes the current settings: the motion distance follows intensity (at 1 the streak is a tenth
     * of the image's longer side), and the effect is rebuilt on the next draw.
     */
    public final void updateEffect() {
        distanceMotion = intensity * Math.max(bitmapWidth, bitmapHeight) / 10.0f;
        effectDirty = true;
        invalidate();
    }

    /**
     * The source with the effect of the current mode, at the source size.
     */
    public final Bitmap getBitmap() {
        Bitmap result = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        drawResult(new Canvas(result));
        return result;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.concat(matrixSetup);
        drawResult(canvas);
        canvas.restore();
    }

    // The source, then the effect at the fade alpha (the plain blur always fully).
    public final void drawResult(Canvas canvas) {
        bitmapPaint.setAlpha(255);
        canvas.drawBitmap(sourceBitmap, 0.0f, 0.0f, bitmapPaint);
        Bitmap effect = getEffectBitmap();
        if (effect != null) {
            bitmapPaint.setAlpha(modeView == 3 ? 255 : Math.round(Math.max(0.0f, Math.min(255.0f, fadeFocal))));
            canvas.drawBitmap(effect, 0.0f, 0.0f, bitmapPaint);
            bitmapPaint.setAlpha(255);
        }
    }

    public final Bitmap getEffectBitmap() {
        if (effectDirty) {
            effectDirty = false;
            effectBitmap = buildEffect();
            if (effectBitmap != null) {
                new Canvas(effectBitmap).drawPath(erasePath, erasePaint);
            }
        }
        return effectBitmap;
    }

    // null means no effect: the source shows as it is
    public final Bitmap buildEffect() {
        if (modeView == 3) {
            int radius = Math.round(blur);
            return radius < 1 ? null : boxBlur(sourceBitmap, radius);
        }
        if (modeView == 0) {
            // Focal: the image blurred (blurFocal 0 to 0.002 of the longer side per tap, 25 taps)
            // outside a clear circle of radius sizeFocal px at the centre; the blur comes in over a
            // band that narrows from sizeFocal wide at hardness 0 to 1 px at 100.
            int radius = Math.round(blurFocal * Math.max(bitmapWidth, bitmapHeight) * 25.0f);
            if (radius < 1) {
                return null;
            }
            Bitmap blurred = boxBlur(sourceBitmap, radius);
            float outer = sizeFocal + Math.max(1.0f, sizeFocal * (100.0f - hardness) / 100.0f);
            Paint mask = new Paint();
            mask.setShader(new RadialGradient(blurred.getWidth() / 2.0f, blurred.getHeight() / 2.0f, outer,
                    new int[]{0, 0, Color.BLACK}, new float[]{0.0f, sizeFocal / outer, 1.0f}, Shader.TileMode.CLAMP));
            mask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            new Canvas(blurred).drawPaint(mask);
            return blurred;
        }
        if (modeView == 1) {
            // Motion: the mean of copies along a streak distanceMotion long, tilted down by
            // angleMotion (at distanceMotion / 2 the streak runs at 45 degrees).
            float dx = distanceMotion;
            float dy = angleMotion * 2.0f;
            int steps = Math.min(32, Math.round((float) Math.hypot(dx, dy)));
            return steps < 2 ? null : averageCopies(steps, dx / (steps - 1), dy / (steps - 1), 0.0f);
        }
        // Radial (zoom): the mean of 8 copies scaled about the centre by 1 + k * valueBlurRadius.
        return valueBlurRadius <= 0.0f ? null : averageCopies(8, 0.0f, 0.0f, valueBlurRadius);
    }

    /**
     * The running mean of `count` copies of the source: copy k is moved by (k - middle) steps of
     * (stepX, stepY) and scaled about the centre by 1 + k * scaleStep, drawn at alpha 1 / (k + 1).
     */
    public final Bitmap averageCopies(int count, float stepX, float stepY, float scaleStep) {
        Bitmap out = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        Matrix matrix = new Matrix();
        float middle = (count - 1) / 2.0f;
        for (int k = 0; k < count; k++) {
            float scale = 1.0f + k * scaleStep;
            matrix.setScale(scale, scale, out.getWidth() / 2.0f, out.getHeight() / 2.0f);
            matrix.postTranslate((k - middle) * stepX, (k - middle) * stepY);
            paint.setAlpha(Math.round(255.0f / (k + 1)));
            canvas.drawBitmap(sourceBitmap, matrix, paint);
        }
        return out;
    }

    /**
     * Three passes of a box blur (close to a Gaussian of the same radius), horizontal then
     * vertical each time, on the ARGB channels.
     */
    public static Bitmap boxBlur(Bitmap source, int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            blurLines(pixels, buffer, w, h, radius, true);
            blurLines(buffer, pixels, w, h, radius, false);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    // One running-sum pass along rows (horizontal) or columns; the edges repeat the border pixel.
    public static void blurLines(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * w : line;
            long a = 0, r = 0, g = 0, b = 0;
            for (int k = -radius; k <= radius; k++) {
                int c = in[start + Math.max(0, Math.min(length - 1, k)) * step];
                a += c >>> 24;
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
            }
            for (int i = 0; i < length; i++) {
                out[start + i * step] = (int) (a / window) << 24 | (int) (r / window) << 16 | (int) (g / window) << 8 | (int) (b / window);
                int add = in[start + Math.min(length - 1, i + radius + 1) * step];
                int sub = in[start + Math.max(0, i - radius) * step];
                a += (add >>> 24) - (sub >>> 24);
                r += ((add >> 16) & 0xff) - ((sub >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((sub >> 8) & 0xff);
                b += (add & 0xff) - (sub & 0xff);
            }
        }
    }
}
