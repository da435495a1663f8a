package com.filter.pictures.server;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * LUT filter (menu "lut_filter", request 217): renders the LUT previews of the current bitmap off
 * the UI thread, then opens the LUT filter screen.
 */
public final class LutFilterTask extends AsyncTask<Bitmap, Void, Bitmap> {
    public final Context context;
    public final EditActivity editor;

    public LutFilterTask(Context context, EditActivity editor) {
        this.context = context;
        this.editor = editor;
    }

    @Override
    public final Bitmap doInBackground(Bitmap... bitmaps) {
        // TODO(gap): load the lookup tables (512x512 lookup images such as drawable lookup_filter) and
        // render a small copy of bitmaps[0] through each one as its preview.
        return bitmaps[0];
    }

    @Override
    public final void onPostExecute(Bitmap bitmap) {
        // The loading dialog the menu showed comes down whatever follows.
        editor.hideProgressDelayed();
        // TODO(gap): open the LUT filter screen with editor.replaceFragment(screen, "lutFilterFragment"):
        // the previews in a list, a tap maps editor.currentBitmap through that table, Done hands the
        // result to editor.onBitmapEdited and closes with closeFragment(). Until it opens, a launch
        // with request 217 keeps progressView over the editor.
    }
}
