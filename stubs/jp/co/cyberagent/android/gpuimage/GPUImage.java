// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImage (served as jp.co.cyberagent.android:gpuimage, but its
// constructor needs OpenGL ES 2.0, which Robolectric lacks). It keeps the image and the filter it is given and
// hands the image back as the "filtered" result; no OpenGL is touched.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {
    private final Context context;
    private Bitmap currentBitmap;
    private GPUImageFilter filter = new GPUImageFilter();

    public GPUImage(Context context) {
        this.context = context;
    }

    public void setImage(Bitmap bitmap) {
        currentBitmap = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    // The real call renders the image through the filter offscreen; here the result is a copy of the image.
    public Bitmap getBitmapWithFilterApplied() {
        return currentBitmap == null ? null : currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
