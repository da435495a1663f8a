// Stand-in for jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter of GPUImage (the served library cannot render under
// Robolectric): a filter with a second input image; it keeps that image.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

public class GPUImageTwoInputFilter extends GPUImageFilter {
    protected Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
