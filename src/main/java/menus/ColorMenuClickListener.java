package menus;

import android.view.View;

import com.filter.pictures.datasource.pack.TextFragment;

/**
 * The colour menu: opens the colour wheel dialog for the colour of the given type (3, the text
 * colour, is the one the menu opens).
 */
public final class ColorMenuClickListener implements View.OnClickListener {
    public final TextFragment fragment;
    public final int type;

    public ColorMenuClickListener(TextFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        fragment.showColorPicker(type);
    }
}
