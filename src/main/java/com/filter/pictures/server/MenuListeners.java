package com.filter.pictures.server;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.filter.pictures.services.AlbumActivity;

/**
 * The remaining home screen click listeners, each taking (activity, mode) and switching on mode.
 */
public final class MenuListeners {

    /**
     * Click listener of the home screen's "more" button (mode 1): the album of saved pictures
     * (AlbumActivity, listed by day).
     */
    public static final class AlbumClickListener implements View.OnClickListener {
        public final StartHomeActivity activity;
        public final int mode;

        public AlbumClickListener(StartHomeActivity activity, int mode) {
            this.activity = activity;
            this.mode = mode;
        }

        @Override
        public final void onClick(View view) {
            switch (mode) {
                case 1:
                    activity.startActivity(new Intent(activity, AlbumActivity.class));
                    break;
            }
        }
    }

    /**
     * Click listener of the home screen's add_imagerate button (mode 3): a camera shot for the editor.
     * Request 509 reads the shot back from CameraFiles' capture file and opens it in the editor. The
     * camera writes to that file through a file uri (the Application lifts the StrictMode check that
     * would refuse one).
     */
    public static final class CameraClickListener implements View.OnClickListener {
        public final StartHomeActivity activity;
        public final int mode;

        public CameraClickListener(StartHomeActivity activity, int mode) {
            this.activity = activity;
            this.mode = mode;
        }

        @Override
        public final void onClick(View view) {
            switch (mode) {
                case 3:
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(CameraFiles.getCaptureFile(activity)));
                    activity.startActivityForResult(intent, 509);
                    break;
            }
        }
    }
}
