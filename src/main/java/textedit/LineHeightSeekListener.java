package textedit;

import com.bramerel.editor.sticker.TextData;
import com.filter.pictures.datasource.pack.TextFragment;

/**
 * Sets the extra space between the lines of the selected text, -30 to 100 px over the bar
 * (TextValueSeekListener).
 */
public final class LineHeightSeekListener extends TextValueSeekListener {

    public LineHeightSeekListener(TextFragment fragment) {
        super(fragment, -30.0f, 100.0f);
    }

    @Override
    public final float get(TextData data) {
        return data.lineHeight;
    }

    @Override
    public final void set(TextData data, float value) {
        data.lineHeight = value;
    }
}
