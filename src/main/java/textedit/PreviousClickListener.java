package textedit;

import android.view.View;

import com.filter.pictures.datasource.pack.TextFragment;

/**
 * Mode 0 (the font menu) opens the font panel. Mode 1 (the left arrow of the text box) selects the
 * text sticker below the selected one, wrapping round to the top one.
 */
public final class PreviousClickListener implements View.OnClickListener {
    public final TextFragment fragment;
    public final int mode;

    public PreviousClickListener(TextFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                fragment.showMenu(1);
                break;
            default:
                NextClickListener.selectNeighbour(fragment, -1);
                break;
        }
    }
}
