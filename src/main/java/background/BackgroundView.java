package background;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the photo under a matrix, beneath the draw screen's stroke view. Touches go through to
 * the views behind it unless touch is turned on.
 */
public class BackgroundView extends View {
    public Bitmap bitmap;
    public Matrix matrixRoot = new Matrix();
    public boolean touchEnabled = true;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public BackgroundView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
    }

    /**
     * The matrix maps the bitmap into the view; it is copied, so later changes to the caller's
     * matrix do not move the photo.
     */
    public final void setMatrixRoot(Matrix matrix) {
        matrixRoot = new Matrix(matrix);
        invalidate();
    }

    public final void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrixRoot, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchEnabled && super.onTouchEvent(event);
    }
}
