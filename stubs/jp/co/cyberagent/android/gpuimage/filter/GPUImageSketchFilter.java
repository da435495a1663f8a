// Stand-in for jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter of GPUImage (the served library cannot render under
// Robolectric): pencil sketch (grayscale + edges).
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSketchFilter extends GPUImageFilterGroup {
}
