package app.ui.dialog;

import com.flask.colorpicker.OnColorChangedListener;

/**
 * Live colour changes on the wheel: ignored, the colour is taken when OK is pressed.
 */
public final class ColorChangeListener implements OnColorChangedListener {

    @Override
    public void onColorChanged(int selectedColor) {
    }
}
