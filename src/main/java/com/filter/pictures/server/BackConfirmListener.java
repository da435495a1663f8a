package com.filter.pictures.server;

import android.content.DialogInterface;

/**
 * Confirm button of the editor's exit dialog (back pressed with no tool open).
 */
public final class BackConfirmListener implements DialogInterface.OnClickListener {
    public final EditActivity activity;

    public BackConfirmListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Leaves the editor; unsaved edits are dropped.
        activity.finish();
    }
}
