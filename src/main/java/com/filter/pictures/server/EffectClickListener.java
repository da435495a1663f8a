package com.filter.pictures.server;

/**
 * Tap on a tile of EffectFragment's effect list: scrolls the list so the tapped tile is in full
 * view (EffectSelectListener then applies it).
 */
public final class EffectClickListener implements TypeEffectAdapter.OnItemClickListener {
    public final EffectFragment fragment;

    public EffectClickListener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position) {
        fragment.rcvFilter.smoothScrollToPosition(position);
    }
}
