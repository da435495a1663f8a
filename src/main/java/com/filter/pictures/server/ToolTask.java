package com.filter.pictures.server;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;

import com.filter.pictures.stack.check.provider.FitFragment;

import app.blur.ImageEffectView;

/**
 * "Tool" entry (tool grid 3, request 206): off the UI thread makes the backdrop of the Fit tool
 * (the picture scaled to cover a square of its longer side, blurred by a thirtieth of that side),
 * then opens the tool (FitFragment, tag "fitFragment") on the current bitmap.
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
        int side = Math.max(bitmaps[0].getWidth(), bitmaps[0].getHeight());
        Bitmap cover = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        new Canvas(cover).drawBitmap(bitmaps[0], BackgroundFragment.place(bitmaps[0], side, true), new Paint(Paint.FILTER_BITMAP_FLAG));
        return ImageEffectView.boxBlur(cover, Math.max(1, side / 30));
    }

    @Override
    public final void onPostExecute(Bitmap bitmap) {
        // The loading dialog the menu showed comes down whatever follows.
        editor.hideProgressDelayed();
        FitFragment fitFragment = new FitFragment();
        fitFragment.sourceBitmap = editor.currentBitmap;
        fitFragment.backgroundBitmap = bitmap;
        editor.replaceFragment(fitFragment, "fitFragment");
    }
}
