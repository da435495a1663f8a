package com.filter.pictures.server;

import android.content.Intent;
import android.view.View;

/**
 * Click listener of the home screen's add_imagehome button (mode 0).
 *
 * Why it picks a photo for the plain editor: the id names the home screen's "add image" button, and
 * the one route onActivityResult has for a picked image that opens the editor with no tool is request
 * 600 (EditActivity treats 600 like no request). The class name does not fit the id; there is no
 * share route in the code, so the id and the result routes decide.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final StartHomeActivity activity;
    public final int mode;

    public ShareClickListener(StartHomeActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // Any app that hands back one image; the result comes back to
                // StartHomeActivity.onActivityResult as request 600.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                activity.startActivityForResult(Intent.createChooser(intent, null), 600);
                break;
        }
    }
}
