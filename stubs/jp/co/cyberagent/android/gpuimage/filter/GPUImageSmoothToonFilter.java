// Stand-in for jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter of GPUImage (the served library cannot render under
// Robolectric): cartoon look after a Gaussian blur.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSmoothToonFilter extends GPUImageFilterGroup {
}
