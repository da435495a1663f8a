package com.filter.pictures.server;

import android.view.View;

/**
 * Mode 0: a launch straight into the GPU list (request 2044) offers no other family, so the
 * one-row mode menu is taken away (a tap on it would switch to the FT list).
 */
public final class BracketModeTask implements Runnable {
    public final int mode;
    public final EffectFragment fragment;

    public BracketModeTask(int mode, EffectFragment fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                fragment.rcvMenu.setVisibility(View.GONE);
                break;
        }
    }
}
