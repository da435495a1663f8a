package display;

import android.content.res.Resources;

/**
 * Screen metrics shared by the screens that size their cells from them.
 */
public final class ScreenInfo {

    /**
     * Width of the screen in pixels, read once from the system display metrics.
     */
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
}
