package com.filter.pictures.server;

import android.content.Intent;
import android.view.View;

/**
 * Click listener of the home screen's add_imagehome button (mode 0): picks a photo for the plain
 * editor (request 600, which EditActivity treats like no request).
 */
public final class PickPhotoClickListener implements View.OnClickListener {
    public final StartHomeActivity activity;
    public final int mode;

    public PickPhotoClickListener(StartHomeActivity activity, int mode) {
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
