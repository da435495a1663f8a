package app.ui.listeners;

import android.animation.ValueAnimator;

import com.filter.pictures.server.reflect.StickerFragment;

import utils.MatrixUtils;

/**
 * Mode 0: one frame of ImageEditorView.animateToBounds' scale animation. The photo's matrix is
 * scaled about the origin to the animated scale; the translation animators running beside it
 * set the translation afterwards.
 */
public final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final StickerFragment.ImageEditorView view;

    public ScaleUpdateListener(StickerFragment.ImageEditorView view, int mode) {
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
                    view.fragment.imageMatrix.postScale(value / current, value / current);
                }
                view.refreshMatrix();
                view.invalidate();
                break;
            default:
                break;
        }
    }
}
