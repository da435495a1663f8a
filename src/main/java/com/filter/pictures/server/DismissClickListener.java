/*
 * Dialog button listener that closes the AlertDialog given at construction, whichever button was
 * pressed.
 */
package com.filter.pictures.server;

import android.app.AlertDialog;
import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    public final AlertDialog dialog;

    public DismissClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The field's dialog is closed, not the callback argument, and which is ignored.
        this.dialog.dismiss();
    }
}
