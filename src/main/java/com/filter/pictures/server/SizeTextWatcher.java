package com.filter.pictures.server;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * A size field of the resize dialog (WidthTextWatcher, HeightTextWatcher): typing a size sets the
 * other field to keep aspectRatio.
 */
public abstract class SizeTextWatcher implements TextWatcher {
    public final EditActivity activity;
    public final EditText self;
    public final EditActivity editor;
    public final EditText other;

    /**
     * activity and editor are the same editor, passed twice by showResizeDialog; the aspect
     * ratio is read from editor.
     */
    public SizeTextWatcher(EditActivity activity, EditText self, EditActivity editor, EditText other) {
        this.activity = activity;
        this.self = self;
        this.editor = editor;
        this.other = other;
    }

    /** The other field's size for size typed here; aspectRatio is width over height. */
    public abstract int otherSize(int size);

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Only the field being typed in drives the other one, so setting the other field below
        // does not make its watcher write this one back.
        if (!self.hasFocus()) {
            return;
        }
        int size;
        try {
            size = Integer.parseInt(s.toString());
        } catch (NumberFormatException e) {
            // Empty or too long: the other field is left as it is.
            return;
        }
        other.setText(String.valueOf(otherSize(size)));
    }
}
