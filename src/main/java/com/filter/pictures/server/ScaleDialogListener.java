/*
 * Dialog button listener that resizes the EditActivity's current bitmap to the width and height
 * typed into two fields, reports the new bitmap and closes the dialog.
 */
package com.filter.pictures.server;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.EditText;

public final class ScaleDialogListener implements DialogInterface.OnClickListener {
    public final EditActivity activity;
    public final EditText widthInput;
    public final EditText heightInput;
    public final AlertDialog dialog;

    public ScaleDialogListener(EditActivity activity, EditText widthInput, EditText heightInput, AlertDialog dialog) {
        this.activity = activity;
        this.widthInput = widthInput;
        this.heightInput = heightInput;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EditActivity activity = this.activity;
        // Both fields must hold integers: empty or non-numeric text throws NumberFormatException
        // before anything changes, and createScaledBitmap rejects sizes of zero or below.
        // Filtering is off, so scaling 800x600 to 400x300 samples the nearest pixels.
        activity.currentBitmap = Bitmap.createScaledBitmap(activity.currentBitmap, Integer.parseInt(widthInput.getText().toString()),
                Integer.parseInt(heightInput.getText().toString()), false);

        // The field is replaced first, so onBitmapEdited and later edits see the scaled bitmap.
        activity.onBitmapEdited(activity.currentBitmap);
        this.dialog.dismiss();
    }
}
