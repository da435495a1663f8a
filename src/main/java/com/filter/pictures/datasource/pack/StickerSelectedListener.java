package com.filter.pictures.datasource.pack;

import textview.TextStickerView;

/**
 * Hands a text sticker's touches to the text screen: a touched text becomes the selection (once:
 * touching the selected text again keeps what is being typed), and deleting the selected text
 * ends the selection and the editing.
 */
public final class StickerSelectedListener implements TextStickerView.SelectedListener {
    public final TextFragment fragment;

    public StickerSelectedListener(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSelected(TextStickerView view) {
        if (fragment.selectedText != view) {
            fragment.mListener.onTextSelected(view);
        }
    }

    @Override
    public final void onDeleted(TextStickerView view) {
        if (fragment.selectedText == view) {
            fragment.mListener.onTextUnselected();
            fragment.mListener.onEditFinished();
        }
    }
}
