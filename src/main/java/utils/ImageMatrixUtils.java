package utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Matrices that place a picture on a view: the name the crop, draw, brush and perspective tools use
 * for MatrixUtils.
 */
public final class ImageMatrixUtils {

    /**
     * Scales the bitmap to fit inside width x height keeping its aspect ratio, and centres it there.
     * A 400x200 bitmap in a 200x200 box is scaled by 0.5 and moved down by 50.
     */
    public static Matrix getFitMatrix(Bitmap bitmap, int width, int height) {
        return MatrixUtils.getFitMatrix(bitmap, width, height);
    }
}
