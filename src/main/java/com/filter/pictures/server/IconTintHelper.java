package com.filter.pictures.server;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.filter.pictures.R;

/**
 * Tints tool icons by state: the selected tool takes the tint_select_main colour, a normal one
 * shows its icon as drawn (tint cleared).
 */
public final class IconTintHelper {

    public static void applySelectedTint(Context context, ImageView imageView) {
        ImageViewCompat.setImageTintList(imageView,
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.tint_select_main)));
    }

    public static void applyNormalTint(Context context, ImageView imageView) {
        ImageViewCompat.setImageTintList(imageView, null);
    }
}
