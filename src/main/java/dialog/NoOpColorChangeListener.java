package dialog;

import com.flask.colorpicker.OnColorChangedListener;

/**
 * Colour-wheel listener that does nothing: the chosen colour is read when OK is pressed.
 */
public final class NoOpColorChangeListener implements OnColorChangedListener {
    public static final NoOpColorChangeListener INSTANCE = new NoOpColorChangeListener();

    @Override
    public final void onColorChanged(int selectedColor) {
    }
}
