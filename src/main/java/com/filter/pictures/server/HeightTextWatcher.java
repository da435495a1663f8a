package com.filter.pictures.server;

import android.widget.EditText;

/**
 * Height field of the resize dialog: typing a height sets the width field to keep aspectRatio.
 */
public final class HeightTextWatcher extends SizeTextWatcher {

    public HeightTextWatcher(EditActivity activity, EditText self, EditActivity editor, EditText other) {
        super(activity, self, editor, other);
    }

    @Override
    public final int otherSize(int height) {
        return Math.round(height * editor.aspectRatio);
    }
}
