// Stand-in for jp.co.cyberagent.android.gpuimage.filter.GPUImageWeakPixelInclusionFilter of GPUImage (the served library cannot render under
// Robolectric): weak-pixel inclusion of edges.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageWeakPixelInclusionFilter extends GPUImageFilter {
}
