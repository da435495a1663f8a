package com.filter.pictures.server;

import android.view.View;

/**
 * The image editor's apply button: the open tool's changes are kept and the tool closes.
 */
public final class ApplyClickListener implements View.OnClickListener {
    public final PhotoEditorActivity activity;

    public ApplyClickListener(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.popTool(false);
    }
}
