package storage;

import android.os.Environment;

/**
 * Where the app keeps its pictures on shared storage.
 */
public final class StoragePaths {
    /**
     * The public Pictures folder; the app saves into its sub folder named by R.string.save_folder
     * (the folder the album lists).
     */
    public static final String picturesPath =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
}
