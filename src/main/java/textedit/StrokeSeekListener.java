package textedit;

import com.bramerel.editor.sticker.TextData;
import com.filter.pictures.datasource.pack.TextFragment;

/**
 * Sets the outline width of the selected text, 0 to 20 px over the bar (TextValueSeekListener;
 * the shadow menu sets the outline bar by code).
 */
public final class StrokeSeekListener extends TextValueSeekListener {

    public StrokeSeekListener(TextFragment fragment) {
        super(fragment, 0.0f, 20.0f);
    }

    @Override
    public final float get(TextData data) {
        return data.strokeWidth;
    }

    @Override
    public final void set(TextData data, float value) {
        data.strokeWidth = value;
    }
}
