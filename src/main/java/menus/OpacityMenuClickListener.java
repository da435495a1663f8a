package menus;

import android.view.View;

import com.filter.pictures.datasource.pack.TextFragment;

/**
 * The opacity menu: opens the panel of the given menu mode (6, the opacity panel).
 */
public final class OpacityMenuClickListener implements View.OnClickListener {
    public final TextFragment fragment;
    public final int mode;

    public OpacityMenuClickListener(TextFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        fragment.showMenu(mode);
    }
}
