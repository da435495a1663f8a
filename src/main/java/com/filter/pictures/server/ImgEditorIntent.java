package com.filter.pictures.server;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import utils.ImageUtils;

/**
 * The intent that opens the image editor (PhotoEditorActivity) and carries its extras, named by
 * Extra; activity is the screen that starts the editor or, in the editor, the editor itself.
 */
public class ImgEditorIntent extends Intent {
    public final Activity activity;

    /**
     * Names of the editor's extras: the picture (a path when IS_FILE, else a uri string), its EXIF
     * orientation code, and where and under which name prefix the result is exported.
     */
    public enum Extra {
        SOURCE_FILE,
        ORIENTATION,
        IS_FILE,
        EXPORT_PREFIX,
        EXPORT_PATH
    }

    /**
     * Public folders the result may go to; dir is the folder's name for
     * Environment.getExternalStoragePublicDirectory.
     */
    public enum Directory {
        DCIM(Environment.DIRECTORY_DCIM);

        public final String dir;

        Directory(String dir) {
            this.dir = dir;
        }
    }

    /**
     * An intent that starts the editor from activity.
     */
    public ImgEditorIntent(Activity activity) {
        super(activity, PhotoEditorActivity.class);
        this.activity = activity;
    }

    /**
     * The editor's view of the intent it was started with.
     */
    public ImgEditorIntent(Activity activity, Intent intent) {
        super(intent);
        this.activity = activity;
    }

    /**
     * Starts the editor for a result (request 2) once the permissions are granted, asking for them
     * first when they are not.
     */
    public final void launchWithPermissions(String[] permissions) {
        ImageUtils.requestPermissions(activity, permissions, new Runnable() {
            @Override
            public void run() {
                activity.startActivityForResult(ImgEditorIntent.this, 2);
            }
        });
    }
}
