// Stand-in for jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter of GPUImage (the served library cannot render under
// Robolectric): emboss (a convolution); it keeps the intensity.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageEmbossFilter extends GPUImage3x3ConvolutionFilter {
    protected float intensity = 1.0f;

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }
}
