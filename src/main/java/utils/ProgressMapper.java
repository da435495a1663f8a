package utils;

/**
 * Maps a value of a range onto a seek bar's 0..100 progress and back. The text tool's bars all
 * run 0..100 (opacity excepted, which uses the alpha as is).
 */
public final class ProgressMapper {

    /** The full progress of a bar that this mapper drives. */
    public static final int MAX_PROGRESS = 100;

    /**
     * The progress that shows value on a bar for min..max: min gives 0, max gives 100, values
     * outside the range are clamped to its ends.
     */
    public static float toProgress(float value, float min, float max) {
        float progress = (value - min) * MAX_PROGRESS / (max - min);
        return Math.max(0f, Math.min(MAX_PROGRESS, progress));
    }

    /**
     * The value a progress stands for on a bar for min..max, the inverse of toProgress.
     */
    public static float fromProgress(int progress, float min, float max) {
        return min + (max - min) * progress / MAX_PROGRESS;
    }
}
