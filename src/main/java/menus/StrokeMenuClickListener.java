package menus;

import android.view.View;

import com.filter.pictures.datasource.pack.TextFragment;

/**
 * The stroke menu: opens the panel of the given menu mode (7, the outline panel).
 */
public final class StrokeMenuClickListener implements View.OnClickListener {
    public final TextFragment fragment;
    public final int mode;

    public StrokeMenuClickListener(TextFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        fragment.showMenu(mode);
    }
}
