/*
 * Maps a wheel style to a WheelRenderer: FLOWER gets dots that grow toward the rim, and any other
 * style gets one dot size.
 */
package app.colorpicker;

import com.flask.colorpicker.ColorPickerView;

import app.colorpicker.renderer.WheelRenderer;

/**
 * The renderer of a wheel style.
 */
public final class WheelRendererFactory {

    public static WheelRenderer getRenderer(ColorPickerView.WHEEL_TYPE type) {
        return new WheelRenderer(type == ColorPickerView.WHEEL_TYPE.FLOWER);
    }
}
