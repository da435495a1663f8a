// Stand-in for jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup of GPUImage (the served library cannot render under
// Robolectric): a chain of filters applied in order; it keeps the list.
package jp.co.cyberagent.android.gpuimage.filter;

import java.util.ArrayList;
import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {
    protected final List<GPUImageFilter> filters;

    public GPUImageFilterGroup() {
        this(null);
    }

    public GPUImageFilterGroup(List<GPUImageFilter> filters) {
        this.filters = filters == null ? new ArrayList<GPUImageFilter>() : filters;
    }
}
