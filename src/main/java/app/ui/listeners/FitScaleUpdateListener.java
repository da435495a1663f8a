package app.ui.listeners;

import android.animation.ValueAnimator;
import android.graphics.PointF;

import com.filter.pictures.server.reflect.StickerFragment;

import utils.MatrixUtils;

/**
 * Mode 0: one frame of the snap back to the smallest scale after a pinch left the photo smaller
 * than it. The photo's matrix is scaled to the animated scale about the photo's centre.
 */
public final class FitScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final StickerFragment.ImageEditorView view;

    public FitScaleUpdateListener(StickerFragment.ImageEditorView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {
            case 0:
                float value = (float) animation.getAnimatedValue();
                float current = MatrixUtils.getScale(view.fragment.imageMatrix);
                if (current > 0) {
                    PointF center = view.getCenterOfImage();
                    view.fragment.imageMatrix.postScale(value / current, value / current, center.x, center.y);
                }
                view.refreshMatrix();
                view.invalidate();
                break;
            default:
                break;
        }
    }
}
