package com.filter.pictures.server;

import android.widget.EditText;

/**
 * Width field of the resize dialog: typing a width sets the height field to keep aspectRatio.
 */
public final class WidthTextWatcher extends SizeTextWatcher {

    public WidthTextWatcher(EditActivity activity, EditText self, EditActivity editor, EditText other) {
        super(activity, self, editor, other);
    }

    @Override
    public final int otherSize(int width) {
        return Math.round(width / editor.aspectRatio);
    }
}
