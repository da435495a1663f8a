package com.filter.pictures.server;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * "Tool" entry (tool grid 3, request 206): prepares the current bitmap off the UI thread, then
 * opens the tool screen.
 */
public final class ToolTask extends AsyncTask<Bitmap, Void, Bitmap> {
    public final Context context;
    public final EditActivity editor;

    public ToolTask(Context context, EditActivity editor) {
        this.context = context;
        this.editor = editor;
    }

    @Override
    public final Bitmap doInBackground(Bitmap... bitmaps) {
        // TODO(gap): prepare bitmaps[0] for the tool screen (a working copy scaled to the screen).
        return bitmaps[0];
    }

    @Override
    public final void onPostExecute(Bitmap bitmap) {
        // The loading dialog the menu showed comes down whatever follows.
        editor.hideProgressDelayed();
        // TODO(gap): open the tool screen with editor.replaceFragment(screen, "toolFragment") over the
        // prepared bitmap; its Done hands the edited bitmap to editor.onBitmapEdited and closes it
        // with closeFragment(). Until it opens, a launch with request 206 keeps progressView over
        // the editor.
    }
}
