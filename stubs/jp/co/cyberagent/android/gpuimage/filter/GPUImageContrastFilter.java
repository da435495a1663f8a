// Stand-in for jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter of GPUImage (the served library cannot render under
// Robolectric): contrast (default 1.2).
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageContrastFilter extends GPUImageFilter {
}
