package app.ui.listeners;

import com.filter.pictures.server.reflect.StickerFragment;

import stickerview.StickerEditorView;

/**
 * Mode 0: a sticker removed with its delete handle is forgotten by the fragment; when it was the
 * selected one, its panels close and Done comes back.
 */
public final class UiChangeListener implements StickerEditorView.UiListener {
    public final int mode;
    public final StickerFragment fragment;

    public UiChangeListener(StickerFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onStickerRemoved(StickerEditorView sticker) {
        switch (mode) {
            case 0:
                fragment.stickerBitmaps.remove(sticker);
                if (fragment.currentSticker == sticker) {
                    fragment.currentSticker = null;
                    fragment.hideAllOptions();
                    fragment.showShopButton();
                    fragment.showDoneButton();
                }
                break;
            default:
                break;
        }
    }
}
