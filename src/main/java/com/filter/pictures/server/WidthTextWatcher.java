package com.filter.pictures.server;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Width field of the resize dialog: typing a width sets the height field to keep aspectRatio.
 */
public final class WidthTextWatcher implements TextWatcher {
    public final EditActivity activity;
    public final EditText self;
    public final EditActivity editor;
    public final EditText other;

    /**
     * activity and editor are the same editor, passed twice by showResizeDialog; the aspect
     * ratio is read from editor.
     */
    public WidthTextWatcher(EditActivity activity, EditText self, EditActivity editor, EditText other) {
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
        // Only the field being typed in drives the other one, so setting the height below does
        // not make the height watcher write the width back.
        if (!self.hasFocus()) {
            return;
        }
        int width;
        try {
            width = Integer.parseInt(s.toString());
        } catch (NumberFormatException e) {
            // Empty or too long: the height is left as it is.
            return;
        }
        // aspectRatio is width over height.
        other.setText(String.valueOf(Math.round(width / editor.aspectRatio)));
    }
}
