// Stand-in for jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3ConvolutionFilter of GPUImage (the served library cannot render under
// Robolectric): a 3x3 convolution; it keeps the kernel.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImage3x3ConvolutionFilter extends GPUImageFilter {
    protected float[] convolutionKernel = {0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f};

    public void setConvolutionKernel(float[] convolutionKernel) {
        this.convolutionKernel = convolutionKernel;
    }
}
