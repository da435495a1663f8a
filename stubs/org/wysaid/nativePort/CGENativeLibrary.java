// Stand-in for org.wysaid.nativePort.CGENativeLibrary of android-gpuimage-plus (not served by Maven Central):
// the native CGE library's Java entry. Only the texture-loading hook the app registers is kept; nothing
// renders here, so the hook is stored for the renderer stand-in and never called by the stand-in itself.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGENativeLibrary {

    // The renderer asks this callback for every texture a filter config names (the app reads them
    // from the assets' "effect" folder) and hands each bitmap back through loadImageOK once uploaded.
    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bmp, Object arg);
    }

    static LoadImageCallback loadImageCallback;
    static Object callbackArg;

    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        loadImageCallback = callback;
        callbackArg = arg;
    }
}
