package gpu;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;

/**
 * The GPU filters of the effect screen's GPU list, kept so that the amount slider adjusts the
 * same instance the preview shows. gpuImage renders the full image, smallGpuImage the
 * quarter-size copy. EffectFragment fills the adjustable ones; the convolution and sketch filters
 * take no amount and are made here.
 */
public final class GpuFilterHolder {
    public GPUImageSharpenFilter sharpenFilter;
    public GPUImageSobelEdgeDetectionFilter sobelEdgeFilter;
    public GPUImageEmbossFilter embossFilter;
    public GPUImagePosterizeFilter posterizeFilter;
    public GPUImageFilterGroup groupFilter;
    public GPUImageHighlightShadowFilter highlightShadowFilter;
    public GPUImageLookupFilter lookupFilter;
    public GPUImage3x3ConvolutionFilter convolution = new GPUImage3x3ConvolutionFilter();
    public GPUImageSketchFilter sketch = new GPUImageSketchFilter();
    public GPUImage gpuImage;
    public GPUImage smallGpuImage;
}
