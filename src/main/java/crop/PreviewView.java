package crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the picture and lets the finger draw a lasso on it. When the finger lifts, the lasso is
 * closed, the picture is cut along it, the part outside is shown dimmed, and the listener gets the
 * lasso and the cut-out. Touches are ignored while a lasso is closed, until the owner clears it.
 */
public class PreviewView extends View {

    /**
     * Told when a lasso closes: path as drawn on the view, cropBitmap the picture inside it (the
     * rest transparent), at the picture's size.
     */
    public interface Listener {
        void onPathClosed(Path path, Bitmap cropBitmap);
    }

    public final Listener listener;
    public Bitmap originalBitmap;
    /**
     * What is drawn: the picture, or once a lasso is closed the picture dimmed outside it.
     */
    public Bitmap displayBitmap;
    /**
     * The closed lasso in picture coordinates; null while none is closed.
     */
    public Path cropPath;
    /**
     * The lasso's points in picture coordinates, in drawing order.
     */
    public List<PointF> points = new ArrayList<>();
    public boolean pathClosed;
    /**
     * The lasso as drawn, in view coordinates.
     */
    public final Path drawPath = new Path();
    public final Matrix matrix = new Matrix();
    public final Matrix inverse = new Matrix();
    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PreviewView(Context context, Bitmap bitmap, Listener listener) {
        super(context);
        this.listener = listener;
        this.originalBitmap = bitmap;
        this.displayBitmap = bitmap;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4f);
        linePaint.setColor(0xFFFFC107);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Sets the matrix that places the picture on the view.
     */
    public void setupMatrix(Matrix fit) {
        matrix.set(fit);
        matrix.invert(inverse);
        invalidate();
    }

    public Path getPath() {
        return cropPath;
    }

    /**
     * Forgets the lasso as drawn.
     */
    public void resetPath() {
        drawPath.reset();
    }

    /**
     * Shows the plain picture again.
     */
    public void resetBitmap() {
        displayBitmap = originalBitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pathClosed) {
            return true;
        }
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                points.clear();
                drawPath.reset();
                drawPath.moveTo(event.getX(), event.getY());
                points.add(new PointF(point[0], point[1]));
                break;
            case MotionEvent.ACTION_MOVE:
                drawPath.lineTo(event.getX(), event.getY());
                points.add(new PointF(point[0], point[1]));
                break;
            case MotionEvent.ACTION_UP:
                // A lasso needs three points to enclose anything; a shorter one is dropped.
                if (points.size() >= 3) {
                    closePath();
                } else {
                    points.clear();
                    drawPath.reset();
                }
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Closes the lasso, cuts the picture along it, dims the rest on screen and tells the listener.
     */
    public final void closePath() {
        drawPath.close();
        Path path = new Path();
        path.moveTo(points.get(0).x, points.get(0).y);
        for (int i = 1; i < points.size(); i++) {
            path.lineTo(points.get(i).x, points.get(i).y);
        }
        path.close();
        cropPath = path;
        pathClosed = true;

        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        // The lasso is filled, then the picture is kept only where the fill is (SRC_IN).
        Bitmap cut = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cut);
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setColor(Color.BLACK);
        canvas.drawPath(path, fill);
        Paint srcIn = new Paint();
        srcIn.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(originalBitmap, 0, 0, srcIn);

        Bitmap shown = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas shownCanvas = new Canvas(shown);
        Paint dim = new Paint();
        dim.setAlpha(90);
        shownCanvas.drawBitmap(originalBitmap, 0, 0, dim);
        shownCanvas.drawBitmap(cut, 0, 0, null);
        displayBitmap = shown;

        if (listener != null) {
            listener.onPathClosed(new Path(drawPath), cut);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (displayBitmap != null) {
            canvas.drawBitmap(displayBitmap, matrix, bitmapPaint);
        }
        canvas.drawPath(drawPath, linePaint);
    }
}
