package task;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the bitmap to the app's private file "temp" (as PNG) off the UI thread, where the
 * activity started next (StretchActivity) reads it, then reports onSuccess, or onFailure when
 * the file could not be written.
 */
public abstract class TempFileTask extends AsyncTask<Bitmap, Void, Boolean> {
    public final Activity activity;

    public TempFileTask(Activity activity) {
        this.activity = activity;
    }

    public abstract void onSuccess();

    public abstract void onFailure();

    @Override
    public final Boolean doInBackground(Bitmap... bitmaps) {
        try (FileOutputStream out = activity.openFileOutput("temp", Context.MODE_PRIVATE)) {
            return bitmaps[0].compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final void onPostExecute(Boolean written) {
        if (written) {
            onSuccess();
        } else {
            onFailure();
        }
    }
}
