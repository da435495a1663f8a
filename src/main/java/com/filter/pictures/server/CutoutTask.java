package com.filter.pictures.server;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.filter.pictures.metasploit.space.CutActivity;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Cut out (menu "cut_out", requests 106 and 232): writes the current bitmap to the private file
 * "temp" off the UI thread, then opens the cut-out editor (CutActivity) on it with FROM_EDIT, whose
 * result EditActivity.onActivityResult reads back from "temp".
 */
public final class CutoutTask extends AsyncTask<Bitmap, Void, Bitmap> {
    public final Context context;
    public final EditActivity editor;

    public CutoutTask(Context context, EditActivity editor) {
        this.context = context;
        this.editor = editor;
    }

    /**
     * The bitmap, or null when "temp" could not be written.
     */
    @Override
    public final Bitmap doInBackground(Bitmap... bitmaps) {
        try (FileOutputStream out = context.openFileOutput("temp", Context.MODE_PRIVATE)) {
            return bitmaps[0].compress(Bitmap.CompressFormat.PNG, 100, out) ? bitmaps[0] : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void onPostExecute(Bitmap bitmap) {
        // The loading dialog the menu showed comes down whatever follows.
        editor.hideProgressDelayed();
        if (bitmap != null) {
            editor.startActivityForResult(new Intent(editor, CutActivity.class), EditActivity.FROM_EDIT);
        }
    }
}
