package overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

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
            default:
                // TODO(gap): the remaining modes, each at the source size from sourceBitmap and t:
                //  5 Swirl (rotate pixels about the centre by an angle falling from t degrees at the
                //  centre to 0 at the radius), 11 Bulge (magnify a centre disc), 12 Cross (cross-hatch
                //  lines of width t over the luminance), 13 glitch (shift random horizontal bands by up
                //  to t px with a channel split), 14 neon (coloured edges on black), 15 droste (the
                //  image repeated inside itself towards the centre), 16 scanline (dark horizontal lines),
                //  17 redpaper (red-tinted paper texture over the luminance), 18 colortint (a colour
                //  tint over the luminance), 19 TVVHS (scanlines + noise + channel split). Until then
                //  the source shows as it is.
                return sourceBitmap;
        }
    }

    // Each channel is read from the source at its own offset (dx, dy); reads past an edge take the
    // edge pixel. Alpha stays in place.
    public final Bitmap splitChannels(int rx, int ry, int gx, int gy, int bx, int by) {
        int w = sourceBitmap.getWidth();
        int h = sourceBitmap.getHeight();
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        sourceBitmap.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = in[y * w + x] >>> 24;
                int r = (in[clamp(y - ry, h) * w + clamp(x - rx, w)] >> 16) & 0xff;
                int g = (in[clamp(y - gy, h) * w + clamp(x - gx, w)] >> 8) & 0xff;
                int b = in[clamp(y - by, h) * w + clamp(x - bx, w)] & 0xff;
                out[y * w + x] = a << 24 | r << 16 | g << 8 | b;
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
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
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        sourceBitmap.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int v = 128 + luminance(in[clamp(y + 1, h) * w + clamp(x + 1, w)]) - luminance(in[clamp(y - 1, h) * w + clamp(x - 1, w)]);
                v = v < 0 ? 0 : (v > 255 ? 255 : v);
                out[y * w + x] = (in[y * w + x] & 0xff000000) | v << 16 | v << 8 | v;
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }

    public static int luminance(int c) {
        return (((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000;
    }
}
