package r1;

import android.content.DialogInterface;
import android.view.View;

import com.filter.pictures.stack.check.helper.BrushFragment;
import com.flask.colorpicker.builder.ColorPickerClickListener;

import colorpicker.ColorPickerDialog;
import colorpicker.ColorPickerPositiveListener;
import dialog.NoOpColorChangeListener;
import dialog.DialogCancelListener;

/**
 * Click handlers of the brush screen, chosen by mode. Mode 20 (the picker button next to the
 * colours): a colour-wheel dialog starting on the current paint colour; OK makes the chosen
 * colour the paint colour and takes the highlight off the colour row.
 */
public final class ColorPickerButtonListener implements View.OnClickListener {
    public final BrushFragment fragment;
    public final int mode;

    public ColorPickerButtonListener(BrushFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 20:
                ColorPickerDialog builder = new ColorPickerDialog(fragment.getContext());
                builder.dialogBuilder.setTitle("Color Picker");
                builder.setInitialColor(fragment.paintView.color);
                builder.setStyle(0);
                builder.pickerView.setDensity(12);
                builder.pickerView.addOnColorChangedListener(NoOpColorChangeListener.INSTANCE);
                builder.dialogBuilder.setPositiveButton("OK", new ColorPickerPositiveListener(builder, new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        fragment.paintView.setColor(selectedColor);
                        fragment.colorAdapter.select(-1);
                    }
                }));
                builder.dialogBuilder.setNegativeButton("Cancel", DialogCancelListener.INSTANCE);
                builder.create().show();
                break;
        }
    }
}
