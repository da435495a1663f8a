package com.filter.pictures.server;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * One picture of a thumbnail grid: the file it shows.
 */
public class GridViewItem {
    public String imagePath;

    public GridViewItem(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * The picture decoded with its longer side at most about maxSide (a power-of-two sample), or
     * null when the file cannot be read. Runs off the main thread.
     */
    public final Bitmap getThumbnail(int maxSide) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(imagePath, options);
    }
}
