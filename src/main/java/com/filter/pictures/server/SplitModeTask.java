package com.filter.pictures.server;

import android.view.View;

/**
 * Mode 0: a launch straight into the overlay list (request 2045) offers no other family, so the
 * one-row mode menu is taken away (a tap on it would switch to the FT list).
 * Mode 1: after a switch to the BT list, shows its first effect (the selected tile) on the GL
 * preview.
 */
public final class SplitModeTask implements Runnable {
    public final EffectFragment fragment;
    public final int mode;

    public SplitModeTask(EffectFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                fragment.rcvMenu.setVisibility(View.GONE);
                break;
            case 1:
                new EffectApplyTask(fragment, 0, 1).run();
                break;
        }
    }
}
