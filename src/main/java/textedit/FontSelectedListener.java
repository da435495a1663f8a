package textedit;

import com.filter.pictures.datasource.pack.TextFragment;
import com.filter.pictures.stack.FontAdapter;

/**
 * Draws the selected text in the font picked from the font strip (a file of assets/font_text).
 * A pick with no sticker selected only marks the font.
 */
public final class FontSelectedListener implements FontAdapter.Listener {
    public final TextFragment fragment;

    public FontSelectedListener(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFontSelected(int position, String fontName) {
        if (fragment.selectedText == null) {
            return;
        }
        fragment.selectedText.getTextData().textPaint.setTypeface(fragment.fontAdapter.getTypeface(fontName));
        fragment.selectedText.invalidate();
    }
}
