package callbacks;

import adapters.StyleItemAdapter;

import com.filter.pictures.datasource.pack.TextFragment;
import com.filter.pictures.process.source.StyleItem;

/**
 * The swatch strip of the outline panel: outlines the selected text in the picked colour; "none"
 * takes the outline away (a transparent outline draws nothing). With no sticker selected the
 * swatch is only marked.
 */
public final class SpacingItemClickListener implements StyleItemAdapter.OnItemClickListener {
    public final TextFragment fragment;
    public final int mode;

    public SpacingItemClickListener(TextFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onItemClick(int position, StyleItem item) {
        if (fragment.selectedText == null) {
            return;
        }
        fragment.selectedText.getTextData().strokeColor = item.getColor();
        fragment.selectedText.invalidate();
    }
}
