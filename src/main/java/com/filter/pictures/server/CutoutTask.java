package com.filter.pictures.server;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Cut out (menu "cut_out", requests 106 and 232): finds the subject of the current bitmap off the
 * UI thread, then opens the cut-out editor.
 */
public final class CutoutTask extends AsyncTask<Bitmap, Void, Bitmap> {
    public final Context context;
    public final EditActivity editor;

    public CutoutTask(Context context, EditActivity editor) {
        this.context = context;
        this.editor = editor;
    }

    @Override
    public final Bitmap doInBackground(Bitmap... bitmaps) {
        // TODO(gap): compute the cut-out of bitmaps[0]: a copy whose background (everything but the
        // subject) is transparent.
        return bitmaps[0];
    }

    @Override
    public final void onPostExecute(Bitmap bitmap) {
        // The loading dialog the menu showed comes down whatever follows.
        editor.hideProgressDelayed();
        // TODO(gap): open the cut-out editor on it with editor.replaceFragment(screen, "cutoutFragment"):
        // erase and restore brushes to refine the edge, Done hands the cut-out to
        // editor.onBitmapEdited and closes with closeFragment(). Until it opens, a launch with
        // request 232 keeps progressView over the editor.
    }
}
