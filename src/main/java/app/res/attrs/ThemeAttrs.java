/*
 * Holds thirteen integer identifiers in a fixed order, in a public static array that other code
 * reads by index.
 */
package app.res.attrs;

public final class ThemeAttrs {
    public static final int[] attrs = {
            16843037,
            2130969593,
            2130969594,
            2130969595,
            2130969596,
            2130969597,
            2130969598,
            2130969599,
            2130969600,
            2130969601,
            2130969602,
            2130969603,
            2130969604
    };
}
