package util;

/**
 * Soft-edge rule shared by the mask brushes and the tilt-shift band.
 */
public final class MaskMath {
    private MaskMath() {
    }

    /**
     * BlurMaskFilter radius for a stroke of the given width at a hardness between 0 and 100
     * (exclusive): it falls linearly from 0.9 times the width (the radius the callers use at
     * hardness 0 or below) to nothing at 100 (where the callers use no filter), so the edge
     * changes smoothly across the whole slider. E.g. hardness 50 on width 30 gives 13.5.
     * Callers pass a width above 0, so the result is above 0.
     */
    public static float computeBlurRadius(float hardness, float strokeWidth) {
        return strokeWidth * 0.9f * (100f - hardness) / 100f;
    }
}
