package app.colorpicker;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.filter.pictures.R;
import com.flask.colorpicker.ColorPickerView;

/**
 * Builds the colour-wheel dialog: callers set the title and buttons on dialogBuilder, the wheel
 * on colorPickerView and the starting colour in initialColors[0] (null keeps white), then call
 * build().
 */
public final class PickerDialogBuilder {
    public final AlertDialog.Builder dialogBuilder;
    public final ColorPickerView colorPickerView;
    public final Integer[] initialColors = new Integer[]{null, null, null, null, null};
    public final Context context;

    private PickerDialogBuilder(Context context) {
        this.context = context;
        this.dialogBuilder = new AlertDialog.Builder(context);
        this.colorPickerView = new ColorPickerView(context);
    }

    public static PickerDialogBuilder create(Context context) {
        return new PickerDialogBuilder(context);
    }

    /**
     * Puts the wheel, with the initial colour selected, into the dialog and creates it.
     */
    public AlertDialog build() {
        if (initialColors[0] != null) {
            colorPickerView.setInitialColor(initialColors[0]);
        }
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        colorPickerView.setId(R.id.color_wheel);
        FrameLayout frame = new FrameLayout(context);
        frame.setPadding(padding, padding, padding, padding);
        frame.addView(colorPickerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialogBuilder.setView(frame);
        return dialogBuilder.create();
    }
}
