package display;

/**
 * The app's static screen metrics: screenWidth is the screen width in pixels, written by
 * AppController at start and read by ShareActivity to size its preview.
 */
public final class ScreenMetrics {
    public static int screenWidth;
}
