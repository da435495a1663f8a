package helper;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.filter.pictures.R;

/**
 * Tints the icon of a tool tab to show whether the tool is selected.
 */
public final class TabTintHelper {

    /**
     * Colours the icon with the selected-tool colour.
     */
    public static void applySelectedTint(Context context, ImageView icon) {
        icon.setColorFilter(ContextCompat.getColor(context, R.color.tint_select_main));
    }

    /**
     * Takes the tint off, so the icon shows its own colours again.
     */
    public static void clearTint(Context context, ImageView icon) {
        icon.clearColorFilter();
    }
}
