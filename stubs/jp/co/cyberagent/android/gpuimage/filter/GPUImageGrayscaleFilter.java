// Stand-in for jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter of GPUImage (the served library cannot render under
// Robolectric): grayscale.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageGrayscaleFilter extends GPUImageFilter {
}
