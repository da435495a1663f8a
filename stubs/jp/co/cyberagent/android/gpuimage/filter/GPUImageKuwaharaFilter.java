// Stand-in for jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter of GPUImage (the served library cannot render under
// Robolectric): Kuwahara (oil-paint) smoothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageKuwaharaFilter extends GPUImageFilter {
}
