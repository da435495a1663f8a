package imagefilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * The two colour adjustments of the enhance screen, told apart by type: ENHANCE (2) takes an
 * enhancement amount (0 leaves the picture as it is), SATURATION (5) a saturation factor (1 leaves
 * it as it is, 0 gives grey).
 */
public class ColorAdjustFilter extends GPUImageFilter {
    // TODO(gap): the fragment shader of each type (without one the filter passes the picture
    // through): SATURATION mixes each pixel with its luminance (weights 0.2125, 0.7154, 0.0721) by
    // saturation; ENHANCE sharpens by enhancement (-3..3 from the slider, 0 none), as
    // GPUImageSharpenFilter does with its sharpness.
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
}
