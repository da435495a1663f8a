package app.ui.listeners;

import android.content.DialogInterface;

import com.filter.pictures.server.reflect.StickerFragment;
import com.flask.colorpicker.builder.ColorPickerClickListener;

/**
 * OK in the sticker's colour-wheel dialog: the selected sticker is filled with the chosen colour
 * and the palette loses its selection (the colour is not one of its dots).
 */
public final class ColorPickedListener implements ColorPickerClickListener {
    public final StickerFragment fragment;

    /**
     * fragment must be the StickerFragment that opened the dialog.
     */
    public ColorPickedListener(StickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        StickerFragment stickerFragment = (StickerFragment) fragment.presenter.view;
        if (stickerFragment.currentSticker != null) {
            stickerFragment.currentSticker.setStickerColor(selectedColor);
        }
        if (stickerFragment.colorAdapter != null) {
            stickerFragment.colorAdapter.select(-1);
        }
    }
}
