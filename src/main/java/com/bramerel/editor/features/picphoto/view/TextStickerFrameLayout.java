package com.bramerel.editor.features.picphoto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layer over the photo that holds the sticker and text views of the sticker and text
 * screens; each child covers the layer and draws its item through its own matrix.
 */
public class TextStickerFrameLayout extends FrameLayout {

    public TextStickerFrameLayout(Context context) {
        super(context);
    }

    public TextStickerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextStickerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
