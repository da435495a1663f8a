// Stand-in for jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter of GPUImage (the served library cannot render under
// Robolectric): highlight/shadow tone adjustment; it keeps both amounts.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageHighlightShadowFilter extends GPUImageFilter {
    protected float shadows = 0.0f;
    protected float highlights = 1.0f;

    public void setShadows(float shadows) {
        this.shadows = shadows;
    }

    public void setHighlights(float highlights) {
        this.highlights = highlights;
    }
}
