package colorpicker;

import android.content.Context;
import android.util.TypedValue;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.filter.pictures.R;
import com.flask.colorpicker.ColorPickerView;

import app.colorpicker.WheelRendererFactory;

/**
 * Builds a colour-wheel dialog: the caller sets the title and buttons on dialogBuilder and the
 * wheel's look on pickerView, then create() puts the wheel in the dialog.
 */
public class ColorPickerDialog {
    public final AlertDialog.Builder dialogBuilder;
    public final ColorPickerView pickerView;

    public ColorPickerDialog(Context context) {
        dialogBuilder = new AlertDialog.Builder(context);
        pickerView = new ColorPickerView(context);
        pickerView.setId(R.id.color_wheel);
    }

    public final void setInitialColor(int color) {
        pickerView.setInitialColor(color);
    }

    /**
     * The wheel style by its ordinal in ColorPickerView.WHEEL_TYPE: 0 flower, 1 circle.
     */
    public final void setStyle(int style) {
        pickerView.setRenderer(WheelRendererFactory.getRenderer(ColorPickerView.WHEEL_TYPE.values()[style]));
    }

    public final AlertDialog create() {
        Context context = dialogBuilder.getContext();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        FrameLayout frame = new FrameLayout(context);
        frame.setPadding(padding, padding, padding, 0);
        frame.addView(pickerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        dialogBuilder.setView(frame);
        return dialogBuilder.create();
    }
}
