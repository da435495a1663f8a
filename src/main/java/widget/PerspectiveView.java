package widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * Shows a picture tilted in perspective: the picture is drawn into outputBitmap with its four
 * corners moved, along the horizontal axis (mode -1) or the vertical one (mode -2), by the tilt
 * set for that axis.
 *
 * The owner sets mode, matrix, corners, offsetX, offsetY, bitmap (the picture), bounds (its
 * rectangle), outputBitmap and outputCanvas (a blank picture of the same size), then calls
 * initialize().
 */
public class PerspectiveView extends View {
    /**
     * Tilt, in wheel units, at which an edge has shrunk by half its length (a quarter at each end).
     */
    public static final float MAX_TILT = 45f;

    /**
     * -1: setPerspective tilts about the vertical axis (left or right edge shrinks), -2: about the
     * horizontal axis (top or bottom edge shrinks).
     */
    public int mode;
    /**
     * Places the picture on the view.
     */
    public Matrix matrix;
    /**
     * Where the picture's corners go, in picture coordinates: top-left, top-right, bottom-right,
     * bottom-left, each {x, y}.
     */
    public float[][] corners;
    /**
     * Tilt of each axis: offsetX for mode -1, offsetY for mode -2.
     */
    public float offsetX;
    public float offsetY;
    /**
     * The picture as shown, which Done hands to the editor: after initialize() it is outputBitmap,
     * the tilted picture. The untouched picture stays in source.
     */
    public Bitmap bitmap;
    public Bitmap source;
    public Rect bounds;
    public Bitmap outputBitmap;
    public Canvas outputCanvas;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Matrix warp = new Matrix();

    public PerspectiveView(Context context) {
        super(context);
    }

    /**
     * Keeps the given picture as the source and draws it, untilted, into outputBitmap, which from
     * now on is the picture shown and handed back.
     */
    public void initialize() {
        source = bitmap;
        render();
        bitmap = outputBitmap;
    }

    public void setMatrixSetUp(Matrix fit) {
        matrix.set(fit);
        invalidate();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Sets the tilt of the current axis (mode) and redraws the picture with both axes' tilts.
     * A positive tilt shrinks the right edge (mode -1) or the top edge (mode -2), a negative one
     * the opposite edge.
     */
    public void setPerspective(float tilt) {
        if (mode == -1) {
            offsetX = tilt;
        } else if (mode == -2) {
            offsetY = tilt;
        }
        render();
        invalidate();
    }

    /**
     * Moves the corners by the two tilts and draws source into outputBitmap through the matrix that
     * maps its rectangle onto them.
     */
    public final void render() {
        float w = bounds.width();
        float h = bounds.height();
        float[] src = {bounds.left, bounds.top, bounds.right, bounds.top, bounds.right, bounds.bottom, bounds.left, bounds.bottom};
        for (int i = 0; i < 4; i++) {
            corners[i][0] = src[2 * i];
            corners[i][1] = src[2 * i + 1];
        }
        // An edge shrinks by a quarter of its length at each end at MAX_TILT, and no more.
        float fx = Math.min(Math.abs(offsetX), MAX_TILT) / MAX_TILT / 4f;
        float fy = Math.min(Math.abs(offsetY), MAX_TILT) / MAX_TILT / 4f;
        if (offsetX > 0) {
            corners[1][1] += fx * h;
            corners[2][1] -= fx * h;
        } else if (offsetX < 0) {
            corners[0][1] += fx * h;
            corners[3][1] -= fx * h;
        }
        if (offsetY > 0) {
            corners[0][0] += fy * w;
            corners[1][0] -= fy * w;
        } else if (offsetY < 0) {
            corners[3][0] += fy * w;
            corners[2][0] -= fy * w;
        }
        float[] dst = new float[8];
        for (int i = 0; i < 4; i++) {
            dst[2 * i] = corners[i][0];
            dst[2 * i + 1] = corners[i][1];
        }
        warp.setPolyToPoly(src, 0, dst, 0, 4);
        outputBitmap.eraseColor(Color.TRANSPARENT);
        outputCanvas.drawBitmap(source, warp, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(outputBitmap, matrix, paint);
    }
}
