package brush;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The draw screen keeps one of these for its photo. It holds the photo and whether the brush
 * works on a blurred copy (false on the draw screen); the strokes themselves are drawn by
 * drawing.DrawingView.
 */
public class BrushRenderer {
    public final Context context;
    public final Bitmap bitmap;
    public final boolean blurred;

    public BrushRenderer(Context context, Bitmap bitmap, boolean blurred) {
        this.context = context;
        this.bitmap = bitmap;
        this.blurred = blurred;
    }
}
