/*
 * Handles a click in the sticker option row by mode: mode 0 opens the skew tool on the selected
 * sticker.
 */
package app.ui.listeners;

import android.view.View;

import com.filter.pictures.server.reflect.StickerFragment;

/**
 * Mode 0 (the option row "Skew") opens the skew tool on the selected sticker.
 */
public final class SkewClickListener implements View.OnClickListener {
    public final int mode;
    public final StickerFragment fragment;

    public SkewClickListener(StickerFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            // The call goes through the presenter's view, cast to StickerFragment, rather than the
            // stored fragment. Any other mode does nothing.
            case 0:
                ((StickerFragment) fragment.presenter.view).startSkew();
                break;
            default:
                break;
        }
    }
}
