/*
 * Immutable triple: code takes the first constructor argument, size the second, label the string.
 */
package app.ui.base;

public final class PairItem
{
    public final int size;
    public final int code;
    public final String label;

    public PairItem(int iconRes, int selectedIconRes, String lbl)
    {
        code = iconRes;
        label = lbl;

        size = selectedIconRes;
    }
}
