package com.filter.pictures.server;

/**
 * The editor's side of the colour-splash tool, set as its listener when the tool opens.
 */
public final class ColorSplashCallback implements ColorSplashFragment.Listener {
    public final EditActivity activity;

    public ColorSplashCallback(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClose() {
        // The colour-splash tool the editor opened last (EditActivity.colorSplashFragment) hands
        // its picture to the editor and closes.
        ColorSplashFragment fragment = activity.colorSplashFragment;
        activity.onBitmapEdited(fragment.maskView.getOriginalBitmap());
        fragment.closeFragment();
    }
}
