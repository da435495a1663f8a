/*
 * Watches a view group and gives each added child a DecorateTouchUpListener bound to this
 * listener. Removals are ignored. Every added child is cast to StickerItemView, so adding any
 * other view type throws a ClassCastException.
 */
package app.ui.listeners;

import android.view.View;
import android.view.ViewGroup;

import com.filter.pictures.server.reflect.StickerFragment;

import itemview.StickerItemView;

public final class StickerHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final StickerFragment fragment;

    public StickerHierarchyListener(StickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        ((StickerItemView) child).setOnDecorateViewTouchUp(new DecorateTouchUpListener(this));
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
    }
}
