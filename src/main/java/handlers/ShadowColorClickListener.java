package handlers;

import adapters.StyleItemAdapter;

import com.filter.pictures.datasource.pack.TextFragment;
import com.filter.pictures.process.source.StyleItem;

/**
 * The swatch strip of the shadow panel (mode 4, the shadow menu's mode): gives the selected text
 * a shadow of the picked colour. With no sticker selected the swatch is only marked.
 */
public final class ShadowColorClickListener implements StyleItemAdapter.OnItemClickListener {
    public final TextFragment fragment;
    public final int mode;
    public final StyleItemAdapter adapter;

    public ShadowColorClickListener(TextFragment fragment, int mode, StyleItemAdapter adapter) {
        this.fragment = fragment;
        this.mode = mode;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(int position, StyleItem item) {
        if (fragment.selectedText == null) {
            return;
        }
        fragment.selectedText.getTextData().shadowColor = item.getColor();
        fragment.selectedText.invalidate();
    }
}
