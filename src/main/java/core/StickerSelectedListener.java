package core;

import android.view.View;

import com.bramerel.editor.features.picphoto.view.TextStickerFrameLayout;

import stickerview.StickerEditorView;

/**
 * Keeps one sticker selected on a sticker layer: when a sticker is selected, every other sticker
 * of the layer is deselected (border and handles hidden).
 */
public final class StickerSelectedListener {
    public final TextStickerFrameLayout stickerLayout;

    public StickerSelectedListener(TextStickerFrameLayout stickerLayout) {
        this.stickerLayout = stickerLayout;
    }

    public final void onStickerSelected(StickerEditorView selected) {
        for (int i = 0; i < stickerLayout.getChildCount(); i++) {
            View child = stickerLayout.getChildAt(i);
            if (child != selected && child instanceof StickerEditorView) {
                ((StickerEditorView) child).setViewSelected(false);
            }
        }
    }
}
