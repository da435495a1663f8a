package utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's one image and storage helper: reading picked pictures, their EXIF orientation,
 * saving results to the pictures folder, and the storage permission.
 */
public final class ImageUtils {

    /**
     * Turns the bitmap clockwise by degrees; 0 returns it as it is.
     */
    public static Bitmap rotate(Bitmap bitmap, float degrees) {
        if (bitmap == null || degrees % 360f == 0f) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Decodes the picture behind uri with its longer side at most about maxSide (a power-of-two
     * sample), then turns it by the EXIF orientation code (3: 180, 6: 90, 8: 270 degrees).
     * Returns null when the uri cannot be read.
     */
    public static Bitmap loadBitmap(Context context, Uri uri, int orientation, int maxSide) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxSide) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            return rotate(bitmap, degreesOf(orientation));
        } catch (IOException | SecurityException e) {
            Log.e("ImageUtils", "loadBitmap " + uri, e);
            return null;
        }
    }

    /**
     * The clockwise turn of an EXIF orientation code; mirrored and unknown codes give 0.
     */
    public static float degreesOf(int orientation) {
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180f;
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90f;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270f;
            default:
                return 0f;
        }
    }

    /**
     * The EXIF orientation code of the picture behind uri, or ORIENTATION_NORMAL when it has none
     * or cannot be read.
     */
    public static int getOrientation(Context context, Uri uri) {
        if (uri == null) {
            return ExifInterface.ORIENTATION_NORMAL;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException | RuntimeException e) {
            return ExifInterface.ORIENTATION_NORMAL;
        }
    }

    /**
     * The picked picture of a picker result, as a uri string.
     */
    public static String getPath(Intent data) {
        return data.getData().toString();
    }

    /**
     * Writes the bitmap as a PNG named name into the public pictures folder's sub folder folder
     * ("/PhotoEditor"), and returns the file's uri, or null when it cannot be written.
     */
    public static Uri saveImage(Context context, Bitmap bitmap, String name, String folder) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return null;
            }
        } catch (IOException e) {
            Log.e("ImageUtils", "saveImage " + file, e);
            return null;
        }
        return Uri.fromFile(file);
    }

    /**
     * Whether files may be written to shared storage: always from Android 10, which needs no
     * permission for the app's own pictures, else only with WRITE_EXTERNAL_STORAGE granted.
     */
    public static boolean hasPermission(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Whether the name is that of a picture file the app reads (png, jpg, jpeg, webp).
     */
    public static boolean isImageFile(String name) {
        String lower = name.toLowerCase();
        return lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".webp");
    }

    /**
     * Whether the host activity is the editor, the only one that takes a tool's result.
     */
    public static boolean isEditActivity(Activity activity) {
        return activity instanceof com.filter.pictures.server.EditActivity;
    }

    /**
     * The storage permissions the image editor asks for before it starts below Android 10.
     */
    public static final String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static final int PERMISSION_REQUEST = 77;
    // What runs once the permissions last asked for by requestPermissions are granted.
    private static Runnable pendingGranted;

    /**
     * Runs onGranted at once when every permission is granted, else asks the user for them and
     * runs it from onResult once they are.
     */
    public static void requestPermissions(Activity activity, String[] permissions, Runnable onGranted) {
        boolean granted = true;
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            onGranted.run();
        } else {
            pendingGranted = onGranted;
            activity.requestPermissions(permissions, PERMISSION_REQUEST);
        }
    }

    /**
     * An activity's permission result: what requestPermissions left waiting runs when all were
     * granted, and is dropped either way.
     */
    public static void onResult(int requestCode, int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST || pendingGranted == null) {
            return;
        }
        Runnable onGranted = pendingGranted;
        pendingGranted = null;
        if (grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        onGranted.run();
    }

    /**
     * The longer side, in pixels, of a picture a tool renders for saving: the side asked for,
     * lowered when an ARGB_8888 square of that side would take more than a quarter of the heap
     * this app may use.
     */
    public static int getMaxSize(int maxSize) {
        long quarterHeap = Runtime.getRuntime().maxMemory() / 4;
        int fitting = (int) Math.sqrt(quarterHeap / 4.0);
        return Math.min(maxSize, fitting);
    }

    /**
     * The folders directly under path in the assets, in listing order. Android lists a folder by
     * its name, Robolectric by the paths of the files in it (round/round_1.png): both give the
     * folder's name, once.
     */
    public static String[] assetFolders(android.content.res.AssetManager assets, String path) throws IOException {
        java.util.LinkedHashSet<String> names = new java.util.LinkedHashSet<>();
        for (String name : assets.list(path)) {
            names.add(name.split("/")[0]);
        }
        return names.toArray(new String[0]);
    }
}
