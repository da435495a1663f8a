/*
 * On the dialog's OK, reads the wheel's current colour from the builder's colorPickerView and
 * passes it to the picker listener.
 */
package app.colorpicker;

import android.content.DialogInterface;

import com.flask.colorpicker.builder.ColorPickerClickListener;

/**
 * The dialog's OK button: hands the colour selected on the wheel to the listener.
 */
public final class SelectionClickListener implements DialogInterface.OnClickListener {
    public final PickerDialogBuilder builder;
    public final ColorPickerClickListener listener;

    public SelectionClickListener(PickerDialogBuilder builder, ColorPickerClickListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int color = builder.colorPickerView.getSelectedColor();
        // The chosen colour is sent twice: as the selected colour and as the only entry of the
        // colour array.
        listener.onClick(dialog, color, new Integer[]{color});
    }
}
