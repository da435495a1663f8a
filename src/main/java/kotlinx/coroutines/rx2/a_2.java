package kotlinx.coroutines.rx2;

/**
 * The app's static screen metrics (the package is only the name the build gave it): e is the screen
 * width in pixels, written by AppController at start and read by ShareActivity to size its preview.
 */
public final class a_2 {
    public static int e;
}
