// Stand-in for jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter of GPUImage (the served library cannot render under
// Robolectric): colour lookup through a lookup-table image (the second input).
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageLookupFilter extends GPUImageTwoInputFilter {
}
