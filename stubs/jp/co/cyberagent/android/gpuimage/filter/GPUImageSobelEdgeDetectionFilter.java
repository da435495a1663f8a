// Stand-in for jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter of GPUImage (the served library cannot render under
// Robolectric): Sobel edge detection (grayscale + edge pass); it keeps the line size.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSobelEdgeDetectionFilter extends GPUImageFilterGroup {
    protected float lineSize = 1.0f;

    public void setLineSize(float size) {
        this.lineSize = size;
    }
}
