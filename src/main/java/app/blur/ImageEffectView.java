package app.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

/**
 * Blur preview of the effect screen, in one of four modes (setModeView): 0 focal, 1 motion,
 * 2 radial, 3 plain blur. It shows the source through matrixSetup with the effect laid over it at
 * the fade alpha; getBitmap() renders the same at the source size. Setters only store their value;
 * the effect is built again lazily on the next draw or getBitmap().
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

    public ImageEffectView(Context context, Bitmap bitmap, int width, int height) {
        super(context);
        this.sourceBitmap = bitmap;
        this.bitmapWidth = width;
        this.bitmapHeight = height;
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
            // TODO(gap): focal blur: keep a clear circle of radius sizeFocal px (1 to 300) at the image
            //  centre and blur outside it, the blur growing with the distance from the circle at blurFocal
            //  (0 to 0.002) per px; the circle's edge goes from sharp to blurred over a band whose width
            //  falls with hardness (0 soft to 100 hard). E.g. the box blur masked (DST_IN) by a
            //  RadialGradient shader transparent inside the circle.
            return null;
        }
        if (modeView == 1) {
            // TODO(gap): motion blur: average each pixel with the pixels along a line of length
            //  distanceMotion (from intensity), its direction/offset given by angleMotion
            //  (0 to distanceMotion / 2), e.g. N copies of the source drawn with stepped translations
            //  at alpha 255 / N.
            return null;
        }
        // TODO(gap): radial (zoom) blur: average each pixel with copies of the source scaled about the
        //  centre by 1 + k * valueBlurRadius (valueBlurRadius 0 to 0.1, k = 0..N-1 steps), drawn at
        //  alpha 255 / N, so the blur grows towards the edges.
        return null;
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
