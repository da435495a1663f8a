package com.filter.pictures.server;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * LUT filter (menu "lut_filter", request 217): loads the lookup tables of the assets' "lut" folder
 * (512 x 512 images, see FilterFragment.lookup) and renders a small copy of the current bitmap
 * through each off the UI thread, then opens the filter screen on them.
 */
public final class LutFilterTask extends AsyncTask<Bitmap, Void, Bitmap> {
    public final Context context;
    public final EditActivity editor;
    public final ArrayList<String> names = new ArrayList<>();
    public final ArrayList<Bitmap> luts = new ArrayList<>();
    public final ArrayList<Bitmap> previews = new ArrayList<>();

    public LutFilterTask(Context context, EditActivity editor) {
        this.context = context;
        this.editor = editor;
    }

    @Override
    public final Bitmap doInBackground(Bitmap... bitmaps) {
        Bitmap small = FilterFragment.thumbnail(bitmaps[0]);
        try {
            for (String file : context.getAssets().list("lut")) {
                try (InputStream in = context.getAssets().open("lut/" + file)) {
                    luts.add(BitmapFactory.decodeStream(in));
                }
                // The file's name without ".png" is the item's label.
                names.add(file.substring(0, file.lastIndexOf('.')));
                previews.add(FilterFragment.lookup(small, luts.get(luts.size() - 1)));
            }
        } catch (IOException e) {
            Log.e("LutFilterTask", "lut", e);
        }
        return bitmaps[0];
    }

    @Override
    public final void onPostExecute(Bitmap bitmap) {
        // The loading dialog the menu showed comes down whatever follows.
        editor.hideProgressDelayed();
        FilterFragment fragment = new FilterFragment();
        fragment.sourceBitmap = bitmap;
        fragment.names = names;
        fragment.previews = previews;
        fragment.luts = luts;
        editor.replaceFragment(fragment, "filterFragment");
    }
}
