package mathutil;

/**
 * Maps slider positions onto value ranges.
 */
public final class RangeUtils {

    /**
     * Maps progress 0..100 linearly onto min..max: 0 gives min, 50 the middle, 100 max.
     */
    public static float scale(int progress, float min, float max) {
        return (max - min) * progress / 100f + min;
    }
}
