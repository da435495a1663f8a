/*
 * Holds two public static arrays of integer identifiers in a fixed order: toolbarAttrs has one
 * entry and customAttrs has thirteen.
 */
package app.res.styles;

public final class StyleableIds
{
    public static final int[] toolbarAttrs = new int[] {
            2130968866
    };

    public static final int[] customAttrs = {
            2130969933,
            2130969934,
            2130969935,
            2130969936,
            2130969937,
            2130969938,
            2130969939,
            2130969940,
            2130969941,
            2130969942,
            2130969943,
            2130969944,
            2130969945
    };
}
