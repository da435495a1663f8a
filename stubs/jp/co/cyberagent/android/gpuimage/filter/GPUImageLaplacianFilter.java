// Stand-in for jp.co.cyberagent.android.gpuimage.filter.GPUImageLaplacianFilter of GPUImage (the served library cannot render under
// Robolectric): Laplacian edge filter.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageLaplacianFilter extends GPUImage3x3ConvolutionFilter {
}
