package com.filter.pictures.server;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Height field of the resize dialog: typing a height sets the width field to keep aspectRatio.
 */
public final class HeightTextWatcher implements TextWatcher {
    public final EditActivity activity;
    public final EditText self;
    public final EditActivity editor;
    public final EditText other;

    /**
     * activity and editor are the same editor, passed twice by showResizeDialog; the aspect
     * ratio is read from editor.
     */
    public HeightTextWatcher(EditActivity activity, EditText self, EditActivity editor, EditText other) {
        this.activity = activity;
        this.self = self;
        this.editor = editor;
        this.other = other;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Only the field being typed in drives the other one, so setting the width below does
        // not make the width watcher write the height back.
        if (!self.hasFocus()) {
            return;
        }
        int height;
        try {
            height = Integer.parseInt(s.toString());
        } catch (NumberFormatException e) {
            // Empty or too long: the width is left as it is.
            return;
        }
        // aspectRatio is width over height.
        other.setText(String.valueOf(Math.round(height * editor.aspectRatio)));
    }
}
