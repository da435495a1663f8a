package app.ui.dialog;

import android.content.DialogInterface;

/**
 * Cancel button of the colour dialog: the dialog closes itself and nothing else happens.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
