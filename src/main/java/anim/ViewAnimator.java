package anim;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/**
 * Animated hiding of the editor's panels.
 */
public final class ViewAnimator {

    /**
     * Zooms the view out to the left (the reverse of the ZoomInLeft that shows the tool grid, over
     * the same 700 ms), then makes it GONE. It counts as visible until the animation ends.
     */
    public static void hide(final View view) {
        YoYo.with(Techniques.ZoomOutLeft).duration(700L).onEnd(new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animator) {
                view.setVisibility(View.GONE);
            }
        }).playOn(view);
    }
}
