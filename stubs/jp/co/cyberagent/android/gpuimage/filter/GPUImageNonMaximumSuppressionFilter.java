// Stand-in for jp.co.cyberagent.android.gpuimage.filter.GPUImageNonMaximumSuppressionFilter of GPUImage (the served library cannot render under
// Robolectric): non-maximum suppression of edges.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageNonMaximumSuppressionFilter extends GPUImageFilter {
}
