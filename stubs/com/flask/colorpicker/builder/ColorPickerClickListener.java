/*
 * Stand-in for com.flask.colorpicker.builder.ColorPickerClickListener of the QuadFlask colour
 * picker (JitPack only, not on Maven Central): the OK action of the picker dialog, given the
 * colour chosen on the wheel.
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
