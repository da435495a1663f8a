/*
 * Stand-in for com.flask.colorpicker.OnColorChangedListener of the QuadFlask colour picker
 * (JitPack only, not on Maven Central): told every colour the wheel passes under the finger.
 */
package com.flask.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int selectedColor);
}
