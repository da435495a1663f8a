package com.filter.pictures.server;

import android.view.View;

/**
 * The editor's bottom bar (activity_edit, bottom_appbar, which holds the quick panels and the main
 * menu): mode 0 is the bar itself.
 */
public final class BottomBarClickListener implements View.OnClickListener {
    public final EditActivity target;
    public final int mode;

    public BottomBarClickListener(EditActivity target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // A tap on the bar outside its panels and menu is taken here and does nothing.
                break;
            default:
                break;
        }
    }
}
