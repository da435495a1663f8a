package listeners;

import android.graphics.Color;

import adapters.StyleItemAdapter;

import com.bramerel.editor.sticker.TextData;
import com.filter.pictures.datasource.pack.TextFragment;
import com.filter.pictures.process.source.StyleItem;

/**
 * The swatch strip of the style panel: puts the selected text on a box of the picked colour;
 * "none" takes the box away. With no sticker selected the swatch is only marked.
 */
public final class StyleItemClickListener implements StyleItemAdapter.OnItemClickListener {
    public final TextFragment fragment;
    public final int mode;

    public StyleItemClickListener(TextFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onItemClick(int position, StyleItem item) {
        if (fragment.selectedText == null) {
            return;
        }
        TextData data = fragment.selectedText.getTextData();
        // The box is drawn in the swatch's colour and opacity ("none" is fully transparent).
        data.backgroundColor = item.getColor();
        data.backgroundAlpha = Color.alpha(item.getColor());
        fragment.selectedText.invalidate();
    }
}
