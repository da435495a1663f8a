package com.filter.pictures.server;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Filter tool (main menu "filter", tool grid 0, request 201): prepares the filter previews of the
 * current bitmap off the UI thread, then opens the filter screen.
 */
public final class FilterTask extends AsyncTask<Bitmap, Void, Bitmap> {
    public final Context context;
    public final EditActivity editor;

    public FilterTask(Context context, EditActivity editor) {
        this.context = context;
        this.editor = editor;
    }

    @Override
    public final Bitmap doInBackground(Bitmap... bitmaps) {
        // TODO(gap): render a small copy of bitmaps[0] through every filter of the filter list (one
        // preview per filter) and return what the filter screen shows.
        return bitmaps[0];
    }

    @Override
    public final void onPostExecute(Bitmap bitmap) {
        // The loading dialog the menu showed comes down whatever follows.
        editor.hideProgressDelayed();
        // TODO(gap): open the filter screen with editor.replaceFragment(screen, "filterFragment"): the
        // previews in a list, a tap applies that filter to editor.currentBitmap, Done hands the
        // result to editor.onBitmapEdited and closes with closeFragment(). Until it opens, a launch
        // with request 201 keeps progressView over the editor.
    }
}
