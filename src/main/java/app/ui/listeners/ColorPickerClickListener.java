/*
 * With mode 0, builds and shows a color picker dialog for the sticker fragment. The dialog uses a
 * flower-style wheel and starts at white. Its OK button routes through SelectionClickListener to a
 * ColorPickedListener bound to the fragment, and Cancel goes to CancelClickListener. Any other
 * mode opens the blur option on the presenter's view.
 */
package app.ui.listeners;

import android.graphics.Color;
import android.view.View;

import com.filter.pictures.server.reflect.StickerFragment;
import com.flask.colorpicker.ColorPickerView;

import app.colorpicker.PickerDialogBuilder;
import app.colorpicker.SelectionClickListener;
import app.colorpicker.WheelRendererFactory;
import app.colorpicker.renderer.WheelRenderer;
import app.ui.dialog.CancelClickListener;
import app.ui.dialog.ColorChangeListener;

public final class ColorPickerClickListener implements View.OnClickListener {
    public final int mode;
    public final StickerFragment fragment;

    public ColorPickerClickListener(StickerFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                PickerDialogBuilder builder = PickerDialogBuilder.create(fragment.getContext());
                builder.dialogBuilder.setTitle("Color Picker");
                // Only the first initial-color slot is set, so the wheel opens on white.
                builder.initialColors[0] = Color.WHITE;
                WheelRenderer renderer = WheelRendererFactory.getRenderer(ColorPickerView.WHEEL_TYPE.FLOWER);
                builder.colorPickerView.setRenderer(renderer);
                builder.colorPickerView.setDensity(12);
                ColorChangeListener listener = new ColorChangeListener();
                // The change listener is attached before the dialog is built, so color changes are
                // reported while the wheel is dragged, not only on OK.
                builder.colorPickerView.addOnColorChangedListener(listener);
                ColorPickedListener prog = new ColorPickedListener(fragment);
                // The OK handler gets both the builder and the fragment-bound listener, linking
                // the dialog to the sticker fragment.
                SelectionClickListener ok = new SelectionClickListener(builder, prog);
                builder.dialogBuilder.setPositiveButton("OK", ok);
                CancelClickListener l = new CancelClickListener();
                builder.dialogBuilder.setNegativeButton("Cancel", l);
                // A new dialog is built and shown on every click; nothing is reused between
                // clicks.
                builder.build().show();
                break;
            // Any mode other than 0 goes straight to the blur option.
            default:
                ((StickerFragment) this.fragment.presenter.view).showBlurOption();
                break;
        }
    }
}
