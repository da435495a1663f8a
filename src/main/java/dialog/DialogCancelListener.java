package dialog;

import android.content.DialogInterface;

/**
 * Cancel button of a dialog that only closes it (the dialog closes itself on any button).
 */
public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public static final DialogCancelListener INSTANCE = new DialogCancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
