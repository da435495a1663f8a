package dialog;

import com.flask.colorpicker.OnColorChangedListener;

/**
 * Colour-wheel listener that does nothing: the chosen colour is read when OK is pressed.
 */
public final class ColorPaletteItem implements OnColorChangedListener {
    public static final ColorPaletteItem INSTANCE = new ColorPaletteItem();

    @Override
    public final void onColorChanged(int selectedColor) {
    }
}
