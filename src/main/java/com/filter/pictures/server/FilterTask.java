package com.filter.pictures.server;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Filter tool (main menu "filter", tool grid 0, request 201): renders a small copy of the current
 * bitmap through every filter off the UI thread (the previews), then opens the filter screen.
 */
public final class FilterTask extends AsyncTask<Bitmap, Void, Bitmap> {
    public final Context context;
    public final EditActivity editor;
    public final ArrayList<Bitmap> previews = new ArrayList<>();

    public FilterTask(Context context, EditActivity editor) {
        this.context = context;
        this.editor = editor;
    }

    @Override
    public final Bitmap doInBackground(Bitmap... bitmaps) {
        Bitmap small = FilterFragment.thumbnail(bitmaps[0]);
        for (int i = 0; i < FilterFragment.FILTER_NAMES.length; i++) {
            previews.add(FilterFragment.filter(small, i, null));
        }
        return bitmaps[0];
    }

    @Override
    public final void onPostExecute(Bitmap bitmap) {
        // The loading dialog the menu showed comes down whatever follows.
        editor.hideProgressDelayed();
        FilterFragment fragment = new FilterFragment();
        fragment.sourceBitmap = bitmap;
        fragment.names = Arrays.asList(FilterFragment.FILTER_NAMES);
        fragment.previews = previews;
        editor.replaceFragment(fragment, "filterFragment");
    }
}
