package com.filter.pictures.process.source;

/**
 * One entry of a colour list: a colour string such as "#FF9800" (or "none", which clears the
 * colour) and whether it is the selected entry.
 */
public class ColorItem {
    public final String colorValue;
    public boolean selected;

    public ColorItem(String colorValue) {
        this(colorValue, false);
    }

    public ColorItem(String colorValue, boolean selected) {
        this.colorValue = colorValue;
        this.selected = selected;
    }

    /**
     * "none" is the entry that takes the colour away.
     */
    public final boolean isNone() {
        return "none".equals(colorValue);
    }
}
