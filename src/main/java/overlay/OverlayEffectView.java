package overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import java.util.Random;

/**
 * Preview of the effect screen's overlay list. The mode (setMode) picks the effect, by the ids
 * EffectSelectListener uses: 0 RGB, 1 RB, 2 GB, 3 RG (channel split), 4 Negative, 5 Swirl,
 * 6 Pixel, 9 Emboss, 10 Sepia, 11 Bulge, 12 Cross, 13 glitch, 14 neon, 15 droste, 16 scanline,
 * 17 redpaper, 18 colortint, 19 TVVHS. translateValues is the effect's strength: the split
 * distance or pixel block size in px, or the amount slider's value for Swirl and Cross. The
 * result is built at the source size and shown through the set-up matrix.
 */
public final class OverlayEffectView extends View {
    public final Bitmap sourceBitmap;
    public final Matrix setUpMatrix = new Matrix();
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public int mode;
    public int translateValues;
    public Bitmap resultBitmap;
    public boolean resultDirty = true;

    public OverlayEffectView(Context context, Bitmap bitmap) {
        super(context);
        this.sourceBitmap = bitmap;
    }

    public final void setSetUpMatrix(Matrix matrix) {
        setUpMatrix.set(matrix);
        invalidate();
    }

    public final void setTranslateValues(int value) {
        translateValues = value;
        resultDirty = true;
        invalidate();
    }

    public final void setMode(int mode) {
        this.mode = mode;
        resultDirty = true;
        invalidate();
    }

    public final Bitmap getResultBitmap() {
        return getResult().copy(Bitmap.Config.ARGB_8888, true);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(getResult(), setUpMatrix, bitmapPaint);
    }

    public final Bitmap getResult() {
        if (resultDirty || resultBitmap == null) {
            resultDirty = false;
            resultBitmap = buildResult();
        }
        return resultBitmap;
    }

    public final Bitmap buildResult() {
        int t = translateValues;
        switch (mode) {
            // Channel split: the named channels move, the first t px left, the second t px right, the
            // third (RGB only) t px down; a channel not named stays in place.
            case 0:
                return splitChannels(-t, 0, t, 0, 0, t);
            case 1:
                return splitChannels(-t, 0, 0, 0, t, 0);
            case 2:
                return splitChannels(0, 0, -t, 0, t, 0);
            case 3:
                return splitChannels(-t, 0, t, 0, 0, 0);
            case 4:
                return withColorMatrix(new float[]{
                        -1, 0, 0, 0, 255,
                        0, -1, 0, 0, 255,
                        0, 0, -1, 0, 255,
                        0, 0, 0, 1, 0});
            case 6:
                return pixelate(Math.max(1, t));
            case 9:
                return emboss();
            case 10:
                return withColorMatrix(new float[]{
                        0.393f, 0.769f, 0.189f, 0, 0,
                        0.349f, 0.686f, 0.168f, 0, 0,
                        0.272f, 0.534f, 0.131f, 0, 0,
                        0, 0, 0, 1, 0});
            case 5:
                return swirl(t);
            case 11:
                return bulge();
            case 13:
                return glitch(Math.max(1, t));
            case 14:
                return neon();
            case 16:
                return toBitmap(scanlines(pixels()));
            case 17:
                // red paper: the luminance in reds
                return withColorMatrix(new float[]{
                        0.239f, 0.470f, 0.091f, 0, 50,
                        0.105f, 0.205f, 0.040f, 0, 10,
                        0.090f, 0.176f, 0.034f, 0, 10,
                        0, 0, 0, 1, 0});
            case 18:
                // colour tint: the luminance in a cold blue-green
                return withColorMatrix(new float[]{
                        0.179f, 0.352f, 0.068f, 0, 0,
                        0.269f, 0.528f, 0.103f, 0, 20,
                        0.299f, 0.587f, 0.114f, 0, 40,
                        0, 0, 0, 1, 0});
            case 19:
                return tvVhs(Math.max(1, t / 5));
            default:
                // 12 Cross and 15 droste are not in the item list (EFFECT_NAMES): the source as it is.
                return sourceBitmap;
        }
    }

    public final int[] pixels() {
        int w = sourceBitmap.getWidth();
        int[] in = new int[w * sourceBitmap.getHeight()];
        sourceBitmap.getPixels(in, 0, w, 0, 0, w, sourceBitmap.getHeight());
        return in;
    }

    public final Bitmap toBitmap(int[] out) {
        int w = sourceBitmap.getWidth();
        Bitmap result = Bitmap.createBitmap(w, sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, sourceBitmap.getHeight());
        return result;
    }

    // Each pixel inside the centre disc is read from the source turned about the centre by an angle
    // of t * 3.6 degrees at the centre, falling to 0 at the disc's edge.
    public final Bitmap swirl(int t) {
        int w = sourceBitmap.getWidth();
        int h = sourceBitmap.getHeight();
        int[] in = pixels();
        int[] out = in.clone();
        float cx = w / 2.0f, cy = h / 2.0f, radius = Math.min(w, h) / 2.0f;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float dx = x - cx, dy = y - cy;
                float d = (float) Math.hypot(dx, dy) / radius;
                if (d < 1.0f) {
                    double a = Math.toRadians(t * 3.6) * (1.0f - d) * (1.0f - d);
                    int sx = (int) (cx + dx * Math.cos(a) - dy * Math.sin(a));
                    int sy = (int) (cy + dx * Math.sin(a) + dy * Math.cos(a));
                    out[y * w + x] = in[clamp(sy, h) * w + clamp(sx, w)];
                }
            }
        }
        return toBitmap(out);
    }

    // The centre disc magnified, twice at the centre and 1 at its edge.
    public final Bitmap bulge() {
        int w = sourceBitmap.getWidth();
        int h = sourceBitmap.getHeight();
        int[] in = pixels();
        int[] out = in.clone();
        float cx = w / 2.0f, cy = h / 2.0f, radius = Math.min(w, h) / 2.0f;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float d = (float) Math.hypot(x - cx, y - cy) / radius;
                if (d < 1.0f) {
                    float f = 0.5f + 0.5f * d;
                    out[y * w + x] = in[clamp((int) (cy + (y - cy) * f), h) * w + clamp((int) (cx + (x - cx) * f), w)];
                }
            }
        }
        return toBitmap(out);
    }

    // Random horizontal bands (the same on every build) shifted by up to t px, each channel a
    // quarter of t apart.
    public final Bitmap glitch(int t) {
        int w = sourceBitmap.getWidth();
        int h = sourceBitmap.getHeight();
        int[] in = pixels();
        int[] out = new int[w * h];
        Random random = new Random(w * 31L + h);
        int shift = 0;
        int split = t / 4;
        for (int y = 0, bandEnd = 0; y < h; y++) {
            if (y == bandEnd) {
                bandEnd = y + 2 + random.nextInt(Math.max(1, h / 10));
                shift = random.nextInt(3) == 0 ? random.nextInt(2 * t + 1) - t : 0;
            }
            for (int x = 0; x < w; x++) {
                int row = y * w;
                out[row + x] = (in[row + x] & 0xff000000) | (in[row + clamp(x - shift - split, w)] & 0xff0000)
                        | (in[row + clamp(x - shift, w)] & 0xff00) | (in[row + clamp(x - shift + split, w)] & 0xff);
            }
        }
        return toBitmap(out);
    }

    // Coloured edges on black: each channel's gradient (differences of the four neighbours), doubled.
    public final Bitmap neon() {
        int w = sourceBitmap.getWidth();
        int h = sourceBitmap.getHeight();
        int[] in = pixels();
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int left = in[y * w + clamp(x - 1, w)], right = in[y * w + clamp(x + 1, w)];
                int up = in[clamp(y - 1, h) * w + x], down = in[clamp(y + 1, h) * w + x];
                int c = in[y * w + x] & 0xff000000;
                for (int shift = 0; shift < 24; shift += 8) {
                    int v = 2 * (Math.abs(((right >> shift) & 0xff) - ((left >> shift) & 0xff))
                            + Math.abs(((down >> shift) & 0xff) - ((up >> shift) & 0xff)));
                    c |= Math.min(255, v) << shift;
                }
                out[y * w + x] = c;
            }
        }
        return toBitmap(out);
    }

    // Every other pair of rows at 40 % brightness.
    public final int[] scanlines(int[] px) {
        int w = sourceBitmap.getWidth();
        for (int i = 0; i < px.length; i++) {
            if (i / w / 2 % 2 == 1) {
                int c = px[i];
                px[i] = (c & 0xff000000) | ((c >> 16 & 0xff) * 2 / 5) << 16 | ((c >> 8 & 0xff) * 2 / 5) << 8 | (c & 0xff) * 2 / 5;
            }
        }
        return px;
    }

    // Old tape: red and blue t px apart, scanlines and grain (the same on every build).
    public final Bitmap tvVhs(int t) {
        Bitmap split = splitChannels(-t, 0, 0, 0, t, 0);
        int w = split.getWidth();
        int[] px = new int[w * split.getHeight()];
        split.getPixels(px, 0, w, 0, 0, w, split.getHeight());
        scanlines(px);
        Random random = new Random(px.length);
        for (int i = 0; i < px.length; i++) {
            int grain = random.nextInt(41) - 20;
            int c = px[i] & 0xff000000;
            for (int shift = 0; shift < 24; shift += 8) {
                c |= Math.max(0, Math.min(255, (px[i] >> shift & 0xff) + grain)) << shift;
            }
            px[i] = c;
        }
        return toBitmap(px);
    }

    // Each channel is read from the source at its own offset (dx, dy); reads past an edge take the
    // edge pixel. Alpha stays in place.
    public final Bitmap splitChannels(int rx, int ry, int gx, int gy, int bx, int by) {
        int w = sourceBitmap.getWidth();
        int h = sourceBitmap.getHeight();
        int[] in = pixels();
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = in[y * w + x] >>> 24;
                int r = (in[clamp(y - ry, h) * w + clamp(x - rx, w)] >> 16) & 0xff;
                int g = (in[clamp(y - gy, h) * w + clamp(x - gx, w)] >> 8) & 0xff;
                int b = in[clamp(y - by, h) * w + clamp(x - bx, w)] & 0xff;
                out[y * w + x] = a << 24 | r << 16 | g << 8 | b;
            }
        }
        return toBitmap(out);
    }

    public static int clamp(int v, int size) {
        return v < 0 ? 0 : (v >= size ? size - 1 : v);
    }

    public final Bitmap withColorMatrix(float[] values) {
        Bitmap result = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(values)));
        new Canvas(result).drawBitmap(sourceBitmap, 0.0f, 0.0f, paint);
        return result;
    }

    // Blocks of block x block px, each the colour of a scaled-down copy's pixel.
    public final Bitmap pixelate(int block) {
        int w = sourceBitmap.getWidth();
        int h = sourceBitmap.getHeight();
        Bitmap small = Bitmap.createScaledBitmap(sourceBitmap, Math.max(1, w / block), Math.max(1, h / block), true);
        return Bitmap.createScaledBitmap(small, w, h, false);
    }

    // 3x3 emboss: the luminance difference of the diagonal neighbours, around mid grey.
    public final Bitmap emboss() {
        int w = sourceBitmap.getWidth();
        int h = sourceBitmap.getHeight();
        int[] in = pixels();
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int v = 128 + luminance(in[clamp(y + 1, h) * w + clamp(x + 1, w)]) - luminance(in[clamp(y - 1, h) * w + clamp(x - 1, w)]);
                v = v < 0 ? 0 : (v > 255 ? 255 : v);
                out[y * w + x] = (in[y * w + x] & 0xff000000) | v << 16 | v << 8 | v;
            }
        }
        return toBitmap(out);
    }

    public static int luminance(int c) {
        return (((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000;
    }
}
