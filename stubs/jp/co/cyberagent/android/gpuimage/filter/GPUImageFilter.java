// Stand-in for jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter of GPUImage (the served library cannot render under
// Robolectric): the base of every filter; it holds no GL state here.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageFilter {
    public GPUImageFilter() {
    }
}
