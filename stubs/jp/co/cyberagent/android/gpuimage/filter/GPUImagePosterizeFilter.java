// Stand-in for jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter of GPUImage (the served library cannot render under
// Robolectric): posterize; it keeps the number of colour levels.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImagePosterizeFilter extends GPUImageFilter {
    protected int colorLevels = 10;

    public void setColorLevels(int colorLevels) {
        this.colorLevels = colorLevels;
    }
}
