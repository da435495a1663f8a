/*
 * When the dialog's positive button is pressed, this reads the colour currently selected on the
 * builder's picker view and passes it with the dialog to the ColorPickerClickListener.
 */
package colorpicker;

import android.content.DialogInterface;

import com.flask.colorpicker.builder.ColorPickerClickListener;

/**
 * OK of a ColorPickerDialog: hands the colour selected on the wheel to the listener.
 */
public final class ColorPickerPositiveListener implements DialogInterface.OnClickListener {
    public final ColorPickerDialog builder;
    public final ColorPickerClickListener listener;

    public ColorPickerPositiveListener(ColorPickerDialog builder, ColorPickerClickListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int selectedColor = builder.pickerView.getSelectedColor();
        // The colour array holds only this one colour, the same value as the second argument.
        listener.onClick(dialog, selectedColor, new Integer[]{selectedColor});
    }
}
