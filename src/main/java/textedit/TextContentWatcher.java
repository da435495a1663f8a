package textedit;

import android.text.Editable;
import android.text.TextWatcher;

import com.filter.pictures.datasource.pack.TextFragment;

/**
 * Writes what is typed in the text box into the selected text sticker and redraws it. Typing with
 * no sticker selected changes nothing.
 */
public final class TextContentWatcher implements TextWatcher {
    public final TextFragment fragment;

    public TextContentWatcher(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (fragment.selectedText != null) {
            fragment.selectedText.getTextData().message = s.toString();
            fragment.selectedText.invalidate();
        }
    }
}
