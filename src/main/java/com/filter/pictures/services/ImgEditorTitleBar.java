package com.filter.pictures.services;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The image editor's title: the open tool's name, or the app's name when none is open. A new title
 * slides in from the right when a tool opens and from the left when the editor goes back.
 */
public class ImgEditorTitleBar extends TextView {

    public ImgEditorTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setTitle(String title, boolean back) {
        setText(title);
        float shift = getWidth() / 4f;
        setTranslationX(back ? -shift : shift);
        setAlpha(0f);
        animate().translationX(0f).alpha(1f).setDuration(200L).start();
    }
}
