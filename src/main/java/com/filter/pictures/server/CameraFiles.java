package com.filter.pictures.server;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where a camera shot is written: the home screen hands this file to the camera app and reads it
 * back in onActivityResult, so both must name the same file.
 */
public final class CameraFiles {

    /**
     * The capture file in the app's external pictures folder; each shot overwrites the last one.
     */
    public static File getCaptureFile(Context context) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera_capture.jpg");
    }
}
