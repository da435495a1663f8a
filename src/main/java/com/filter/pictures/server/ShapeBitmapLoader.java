package com.filter.pictures.server;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the draw screen's shapes from the assets: the default variant is the outline shape
 * (shape/stroke), the alternate one the filled shape (shape/fill), each the i-th file of its
 * folder in listing order. Returns null when the shape cannot be read.
 */
public final class ShapeBitmapLoader {
    private ShapeBitmapLoader() {
    }

    public static Bitmap loadDefaultBitmap(int i, FragmentActivity activity) {
        return load("shape/stroke", i, activity);
    }

    public static Bitmap loadAlternateBitmap(int i, FragmentActivity activity) {
        return load("shape/fill", i, activity);
    }

    public static Bitmap load(String folder, int i, FragmentActivity activity) {
        try {
            String[] names = activity.getAssets().list(folder);
            if (names == null || i < 0 || i >= names.length) {
                return null;
            }
            try (InputStream in = activity.getAssets().open(folder + "/" + names[i])) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
