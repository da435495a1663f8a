package com.filter.pictures.process.source;

import android.graphics.Color;

/**
 * One swatch of the text tool's colour lists: a colour string such as "#FF9800", or "none" for
 * no colour.
 */
public class StyleItem {
    public final String value;

    public StyleItem(String value) {
        this.value = value;
    }

    /** Whether this is the "none" entry that switches the colour off. */
    public final boolean isNone() {
        return "none".equals(value);
    }

    /** The colour as an ARGB int; "none" (or anything unreadable) is fully transparent. */
    public final int getColor() {
        if (isNone()) {
            return Color.TRANSPARENT;
        }
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return Color.TRANSPARENT;
        }
    }
}
