// Stand-in for jp.co.cyberagent.android.gpuimage.filter.GPUImageCGAColorspaceFilter of GPUImage (the served library cannot render under
// Robolectric): CGA colour-space look.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageCGAColorspaceFilter extends GPUImageFilter {
}
