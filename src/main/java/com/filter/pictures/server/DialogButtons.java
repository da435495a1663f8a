package com.filter.pictures.server;

import android.content.DialogInterface;

/**
 * Button listeners shared by the image editor's dialogs.
 */
public final class DialogButtons {

    /**
     * Closes the dialog whose button was pressed.
     */
    public static final class DismissListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
}
