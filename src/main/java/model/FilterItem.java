package model;

/**
 * One entry of an effect list: its name is both the label shown and, for the GPU list, the key
 * that picks the filter.
 */
public final class FilterItem {
    public final String name;

    public FilterItem(String name) {
        this.name = name;
    }
}
