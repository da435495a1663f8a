package app.ui.listeners;

import android.graphics.Color;

import com.filter.pictures.process.source.ColorItem;
import com.filter.pictures.server.reflect.StickerFragment;

import adapter.ColorAdapter;

/**
 * A dot tapped in the sticker colour panel: "none" gives the selected sticker back its own
 * colours, any other dot fills it with that colour.
 */
public final class ColorSelectListener implements ColorAdapter.OnColorSelectedListener {
    public final StickerFragment fragment;

    public ColorSelectListener(StickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onColorSelected(ColorItem item, int position) {
        StickerFragment stickerFragment = (StickerFragment) fragment.presenter.view;
        if (stickerFragment.currentSticker != null) {
            stickerFragment.currentSticker.setStickerColor(item.isNone() ? 0 : Color.parseColor(item.colorValue));
        }
    }
}
