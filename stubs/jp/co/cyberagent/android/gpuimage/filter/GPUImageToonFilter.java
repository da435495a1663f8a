// Stand-in for jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter of GPUImage (the served library cannot render under
// Robolectric): cartoon look (edges + quantised colour).
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageToonFilter extends GPUImageFilter {
}
