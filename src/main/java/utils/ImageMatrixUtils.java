package utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Matrices that place a picture on a view.
 */
public final class ImageMatrixUtils {

    /**
     * Scales the bitmap to fit inside width x height keeping its aspect ratio, and centres it there.
     * A 400x200 bitmap in a 200x200 box is scaled by 0.5 and moved down by 50.
     */
    public static Matrix getFitMatrix(Bitmap bitmap, int width, int height) {
        float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((width - bitmap.getWidth() * scale) / 2f, (height - bitmap.getHeight() * scale) / 2f);
        return matrix;
    }
}
