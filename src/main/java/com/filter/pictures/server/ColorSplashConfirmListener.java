package com.filter.pictures.server;

import android.content.DialogInterface;

/**
 * Confirm button of the discard dialog that back shows over the colour-splash tool.
 */
public final class ColorSplashConfirmListener implements DialogInterface.OnClickListener {
    public final ColorSplashFragment fragment;

    public ColorSplashConfirmListener(ColorSplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Discards the splash edits: the tool closes and the editor keeps its bitmap.
        fragment.closeFragment();
    }
}
