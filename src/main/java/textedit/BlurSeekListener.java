package textedit;

import com.bramerel.editor.sticker.TextData;
import com.filter.pictures.datasource.pack.TextFragment;

/**
 * Sets the shadow blur radius of the selected text, 0 to 50 px over the bar (TextValueSeekListener).
 */
public final class BlurSeekListener extends TextValueSeekListener {

    public BlurSeekListener(TextFragment fragment) {
        super(fragment, 0.0f, 50.0f);
    }

    @Override
    public final float get(TextData data) {
        return data.blurShadow;
    }

    @Override
    public final void set(TextData data, float value) {
        data.blurShadow = value;
    }
}
