/*
 * Animates the image's vertical offset. On each frame it reads the fragment's image matrix, puts
 * the animated value in the y-translation slot, writes the matrix back, refreshes the view's
 * matrix and redraws.
 */
package app.ui.listeners;

import android.animation.ValueAnimator;

import com.filter.pictures.server.reflect.StickerFragment;

public final class TranslateYUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final StickerFragment.ImageEditorView owner;

    public TranslateYUpdateListener(StickerFragment.ImageEditorView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        StickerFragment.ImageEditorView iv = this.owner;
        // The cast unboxes a Float, so the animator must produce float values; an integer animator
        // would throw ClassCastException.
        float value = (float) animation.getAnimatedValue();
        float[] mValues = new float[9];
        StickerFragment stickerFragment = iv.fragment;
        // getValues fills all nine entries, so scale, skew and x translation keep their current
        // values.
        stickerFragment.imageMatrix.getValues(mValues);
        // Index 5 holds the matrix y translation
        mValues[5] = value;
        stickerFragment.imageMatrix.setValues(mValues);
        // The view's matrix is refreshed before invalidate, so the redraw uses the new offset.
        iv.refreshMatrix();
        iv.invalidate();
    }
}
