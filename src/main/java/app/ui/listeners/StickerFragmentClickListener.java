/*
 * With mode 0, shows the transparency option on the fragment's presenter view. Any other mode
 * calls showConfirmDialog on the held fragment itself, not on the presenter's view.
 */
package app.ui.listeners;

import android.view.View;

import com.filter.pictures.server.reflect.StickerFragment;

public final class StickerFragmentClickListener implements View.OnClickListener {
    public final int mode;
    public final StickerFragment fragment;

    public StickerFragmentClickListener(StickerFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ((StickerFragment) fragment.presenter.view).showTransparentOption();
                break;
            default:
                // Unlike the mode 0 path, this call does not go through the presenter.
                fragment.showConfirmDialog();
                break;
        }
    }
}
