/*
 * With mode 0, shows the rotate option. Any other mode applies the eraser with true and then shows
 * the option menu. Both paths act on the fragment's presenter view.
 */
package app.ui.listeners;

import android.view.View;

import com.filter.pictures.server.reflect.StickerFragment;

public final class StickerActionClickListener implements View.OnClickListener {
    public final int mode;
    public final StickerFragment fragment;

    public StickerActionClickListener(StickerFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ((StickerFragment) fragment.presenter.view).showRotateOption();
                break;
            default:
                // The presenter's view is the target here, not the fragment field directly.
                StickerFragment stickerFragment = (StickerFragment) fragment.presenter.view;
                stickerFragment.applyEraser(true);
                stickerFragment.showOptionMenu();
                break;
        }
    }
}
