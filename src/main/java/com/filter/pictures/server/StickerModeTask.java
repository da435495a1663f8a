package com.filter.pictures.server;

import android.view.View;

/**
 * Mode 0: a launch straight into the blur list (request 2043) offers no other family, so the
 * one-row mode menu is taken away (a tap on it would switch to the FT list).
 * Mode 1: after a switch to the FT list, shows its first effect (the selected tile) on the GL
 * preview.
 */
public final class StickerModeTask implements Runnable {
    public final EffectFragment fragment;
    public final int mode;

    public StickerModeTask(EffectFragment fragment, int mode) {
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
                new EffectApplyTask(fragment, 0, 0).run();
                break;
        }
    }
}
