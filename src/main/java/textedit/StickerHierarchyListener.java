package textedit;

import android.view.View;
import android.view.ViewGroup;

/**
 * Redraws the text layer whenever a sticker is added to it or removed from it (new, duplicated,
 * deleted or re-ordered texts), so the layer never shows a stale picture.
 */
public final class StickerHierarchyListener implements ViewGroup.OnHierarchyChangeListener {

    @Override
    public final void onChildViewAdded(View parent, View child) {
        parent.invalidate();
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
        parent.invalidate();
    }
}
