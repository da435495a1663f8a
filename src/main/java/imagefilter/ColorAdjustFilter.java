package imagefilter;

import android.graphics.Bitmap;
import android.graphics.Color;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * The two colour adjustments of the enhance screen, told apart by type: ENHANCE (2) takes an
 * enhancement amount (0 leaves the picture as it is), SATURATION (5) a saturation factor (1 leaves
 * it as it is, 0 gives grey).
 */
public class ColorAdjustFilter extends GPUImageFilter {
    public static final int ENHANCE = 2;
    public static final int SATURATION = 5;

    public final int type;
    public float enhancement = 0f;
    public float saturation = 1f;

    public ColorAdjustFilter(int type) {
        this.type = type;
    }

    public void setEnhancement(float enhancement) {
        this.enhancement = enhancement;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    /**
     * Does the adjustment on the picture the GPU renderer hands back and returns the result.
     * SATURATION mixes each pixel with its luminance (weights 0.2125, 0.7154, 0.0721) by saturation;
     * ENHANCE sharpens as GPUImageSharpenFilter does: each pixel times 1 + 4e, less e times each of
     * its four neighbours (edges repeat), so a negative e softens. Alpha is kept.
     */
    public Bitmap apply(Bitmap bitmap) {
        if (type == ENHANCE ? enhancement == 0f : saturation == 1f) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        bitmap.getPixels(in, 0, w, 0, 0, w, h);
        float[] rgb = new float[3];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = in[y * w + x];
                for (int i = 0; i < 3; i++) {
                    rgb[i] = c >> (16 - 8 * i) & 255;
                }
                if (type == SATURATION) {
                    float luminance = 0.2125f * rgb[0] + 0.7154f * rgb[1] + 0.0721f * rgb[2];
                    for (int i = 0; i < 3; i++) {
                        rgb[i] = luminance + (rgb[i] - luminance) * saturation;
                    }
                } else {
                    int[] around = {in[y * w + Math.max(x - 1, 0)], in[y * w + Math.min(x + 1, w - 1)],
                            in[Math.max(y - 1, 0) * w + x], in[Math.min(y + 1, h - 1) * w + x]};
                    for (int i = 0; i < 3; i++) {
                        float sum = 0;
                        for (int n : around) {
                            sum += n >> (16 - 8 * i) & 255;
                        }
                        rgb[i] = rgb[i] * (1 + 4 * enhancement) - sum * enhancement;
                    }
                }
                out[y * w + x] = Color.argb(Color.alpha(c), clamp(rgb[0]), clamp(rgb[1]), clamp(rgb[2]));
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(float value) {
        return Math.round(Math.max(0f, Math.min(255f, value)));
    }
}
