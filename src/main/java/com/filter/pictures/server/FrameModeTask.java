package com.filter.pictures.server;

import android.view.View;

/**
 * A launch straight into the BT list (request 2042) offers no other family, so the one-row mode
 * menu is taken away (a tap on it would switch to the FT list).
 */
public final class FrameModeTask implements Runnable {
    public final EffectFragment fragment;

    public FrameModeTask(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.rcvMenu.setVisibility(View.GONE);
    }
}
