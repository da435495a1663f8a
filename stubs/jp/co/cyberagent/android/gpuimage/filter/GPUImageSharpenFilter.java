// Stand-in for jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter of GPUImage (the served library cannot render under
// Robolectric): sharpen; it keeps the sharpness (-4..4, 0 = none).
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSharpenFilter extends GPUImageFilter {
    protected float sharpness = 0.0f;

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }
}
