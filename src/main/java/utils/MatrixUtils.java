package utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Matrix helpers of the editors' previews: the centre-inside fit of a bitmap into a box, and the
 * uniform scale a matrix applies.
 */
public final class MatrixUtils {

    /**
     * Scales the bitmap to fit inside width x height, keeping its aspect ratio, and centres it.
     * A 2000x1000 bitmap in 1000x1000 gets scale 0.5 and is moved down 250.
     */
    public static Matrix getFitMatrix(Bitmap bitmap, int width, int height) {
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - bitmap.getWidth() * scale) / 2.0f, (height - bitmap.getHeight() * scale) / 2.0f);
        return matrix;
    }

    /**
     * The scale of the matrix, rotation included: the length of its mapped x unit vector,
     * sqrt(MSCALE_X^2 + MSKEW_Y^2).
     */
    public static float getScale(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }
}
