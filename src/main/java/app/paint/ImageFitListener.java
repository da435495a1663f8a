package app.paint;

import android.view.View;
import android.view.ViewGroup;

/**
 * Fits the one child of the frame it listens to, a view drawn at its picture's pixel size (a
 * MaskEditorView or BlurFocusView), into the frame: scaled by the smaller ratio of the two sides
 * and centred. The child keeps its own pixels, so touches reach it in picture coordinates.
 */
public final class ImageFitListener implements View.OnLayoutChangeListener {
    @Override
    public final void onLayoutChange(View frame, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        View child = ((ViewGroup) frame).getChildAt(0);
        float scale = Math.min((right - left) / (float) child.getWidth(), (bottom - top) / (float) child.getHeight());
        child.setPivotX(0);
        child.setPivotY(0);
        child.setScaleX(scale);
        child.setScaleY(scale);
        child.setTranslationX((right - left - child.getWidth() * scale) / 2);
        child.setTranslationY((bottom - top - child.getHeight() * scale) / 2);
    }
}
