package textedit;

import com.bramerel.editor.sticker.TextData;
import com.filter.pictures.datasource.pack.TextFragment;

/**
 * Sets the letter spacing of the selected text, 0 to 1 em over the bar (TextValueSeekListener).
 */
public final class LetterSpacingSeekListener extends TextValueSeekListener {

    public LetterSpacingSeekListener(TextFragment fragment) {
        super(fragment, 0.0f, 1.0f);
    }

    @Override
    public final float get(TextData data) {
        return data.textPaint.getLetterSpacing();
    }

    @Override
    public final void set(TextData data, float value) {
        data.textPaint.setLetterSpacing(value);
    }
}
