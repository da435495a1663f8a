package drawing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * The stamped brush stroke of a drawing layer (DrawingView's and x4.PaintView's): stamps the
 * bitmaps in stamps, in turn, along the finger into the layer with paint, a quarter of their size
 * apart. Keeps the stroke's state: the turn of the next stamp and the distance left until it.
 */
public final class BrushStamper {
    public final Canvas layerCanvas;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final List<Bitmap> stamps = new ArrayList<>();
    public int index = 0;
    /** Distance left until the next stamp; 0 at the start of a stroke. */
    public float remainder;

    public BrushStamper(Canvas layerCanvas) {
        this.layerCanvas = layerCanvas;
    }

    /**
     * The scale of a view's matrix, so a size in view pixels divided by it is a size in bitmap
     * pixels.
     */
    public static float scale(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        float scale = (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
        return scale > 0 ? scale : 1f;
    }

    /**
     * Stamps size wide from (x0, y0) to (x1, y1); a zero-length segment is one stamp. With no
     * stamps nothing is drawn.
     */
    public final void segment(float x0, float y0, float x1, float y1, float size) {
        if (stamps.isEmpty()) {
            return;
        }
        // Stamps a quarter of their width apart make a continuous stroke.
        float spacing = Math.max(1f, size / 4f);
        float dx = x1 - x0;
        float dy = y1 - y0;
        float length = (float) Math.sqrt(dx * dx + dy * dy);
        if (length == 0) {
            stamp(x1, y1, size);
            return;
        }
        float d = remainder;
        while (d <= length) {
            stamp(x0 + dx * d / length, y0 + dy * d / length, size);
            d += spacing;
        }
        remainder = d - length;
    }

    public final void stamp(float cx, float cy, float size) {
        Bitmap bitmap = stamps.get(index % stamps.size());
        index++;
        Matrix m = new Matrix();
        m.postScale(size / bitmap.getWidth(), size / bitmap.getHeight());
        m.postTranslate(cx - size / 2f, cy - size / 2f);
        layerCanvas.drawBitmap(bitmap, m, paint);
    }
}
