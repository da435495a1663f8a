package listener;

import android.util.TypedValue;
import android.widget.SeekBar;

import com.filter.pictures.stack.plugins.receivers.DrawImageFragment;

/**
 * Size slider of the draw screen. The slider runs 0..100 over the brush range (2..102 px) or,
 * with the eraser, over 10..140 dp. A drag sets the size of the tool in use, shows it in tvAmount
 * and on the preview circle, which is shown only while the slider is held. Lifting the finger
 * rebuilds the brush stamps at the new size.
 */
public final class SizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public static final float BRUSH_MIN = 2;
    public static final float BRUSH_MAX = 102;
    public static final float ERASER_MIN_DP = 10;
    public static final float ERASER_MAX_DP = 140;

    public final DrawImageFragment fragment;

    public SizeSeekListener(DrawImageFragment fragment) {
        this.fragment = fragment;
    }

    /** Smallest size of the tool in use, in pixels. */
    public static float minOf(DrawImageFragment fragment) {
        return fragment.drawView.erasering
                ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ERASER_MIN_DP, fragment.displayMetrics)
                : BRUSH_MIN;
    }

    /** Largest size of the tool in use, in pixels. */
    public static float maxOf(DrawImageFragment fragment) {
        return fragment.drawView.erasering
                ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ERASER_MAX_DP, fragment.displayMetrics)
                : BRUSH_MAX;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code (a tab switch) has already had its size applied.
        if (!fromUser) {
            return;
        }
        DrawImageFragment f = fragment;
        float value = f.scaleValue(progress, minOf(f), maxOf(f));
        if (f.drawView.erasering) {
            f.eraserSize = (int) value;
            f.drawView.setEraserSize(f.eraserSize);
        } else {
            f.brushSize = (int) value;
            f.drawView.setBrushSize(f.brushSize);
        }
        f.tvAmount.setText(f.decimalFormat.format((int) value));
        f.circleSizePaint.setSize((int) value);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        DrawImageFragment f = fragment;
        f.circleSizePaint.setSize(f.drawView.erasering ? f.eraserSize : f.brushSize);
        f.circleSizePaint.setShow(true);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        DrawImageFragment f = fragment;
        f.circleSizePaint.setShow(false);
        if (!f.drawView.erasering) {
            f.drawView.setListBrush(f.createBrushPreviews(f.brushSize, f.drawView.color));
        }
    }
}
