package app.ui.base;

public final class PairItem
{
    public final int size;
    public final int code;
    public final String label;

    public PairItem(int w, int h, String lbl)
    {
        // Argument order differs from field order: w becomes code and h becomes size.
        code = w;
        label = lbl;

        size = h;
    }
}
