package menus;

import android.content.DialogInterface;
import android.graphics.Color;

import com.filter.pictures.datasource.pack.TextFragment;
import com.flask.colorpicker.builder.ColorPickerClickListener;

/**
 * Applies the colour picked on the wheel to the selected text, for the colour the dialog was
 * opened for: type 3 (the colour menu) is the text colour, whose opacity stays that of the
 * opacity bar. With no text selected the colour is dropped.
 */
public final class TextColorPickedListener implements ColorPickerClickListener {
    public final TextFragment fragment;
    public final int type;

    public TextColorPickedListener(TextFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        if (fragment.selectedText == null) {
            return;
        }
        switch (type) {
            case 3:
                fragment.selectedText.getTextData().textPaint.setColor(Color.rgb(
                        Color.red(selectedColor), Color.green(selectedColor), Color.blue(selectedColor)));
                break;
        }
        fragment.selectedText.invalidate();
    }
}
