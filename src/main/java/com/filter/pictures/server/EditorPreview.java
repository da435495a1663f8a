package com.filter.pictures.server;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The image editor's preview of the picture being edited, with the renderer that exports it.
 */
public class EditorPreview extends FrameLayout {

    /**
     * Told when an export is done (the editor activity).
     */
    public interface SaveListener {
        /**
         * The picture was written to file, or could not be written (file is null).
         */
        void onSaved(File file);
    }

    /**
     * Told about the preview's state (the editor activity).
     */
    public interface PreviewListener {
    }

    public SaveListener saveListener;
    public final Renderer renderer = new Renderer();
    // The picture being edited, shown fitted in the preview.
    public Bitmap picture;
    public final ImageView imageView;

    public EditorPreview(Context context) {
        this(context, null);
    }

    public EditorPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public final void setImage(Bitmap picture) {
        this.picture = picture;
        imageView.setImageBitmap(picture);
    }

    /**
     * Renders the picture with every tool's operation and exports it.
     */
    public final class Renderer {
        public final SaveOperation saveOperation = new SaveOperation();

        /**
         * The export's settings.
         */
        public final SaveOperation getImageSaveOperation() {
            return saveOperation;
        }

        /**
         * Writes the picture as a JPEG to saveOperation.outputPath in the background and tells
         * saveListener. No tool of this editor has an operation of its own, so the picture is
         * written as the preview holds it.
         */
        public final void runExportOperations() {
            new ExportTask(picture, saveOperation.outputPath, saveListener).execute();
        }
    }

    /**
     * Writes a picture to a file off the main thread, then tells the listener.
     */
    public static final class ExportTask extends AsyncTask<Void, Void, File> {
        public final Bitmap picture;
        public final String path;
        public final SaveListener listener;

        public ExportTask(Bitmap picture, String path, SaveListener listener) {
            this.picture = picture;
            this.path = path;
            this.listener = listener;
        }

        @Override
        protected final File doInBackground(Void... params) {
            if (picture == null) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(path)) {
                return picture.compress(Bitmap.CompressFormat.JPEG, 95, out) ? new File(path) : null;
            } catch (IOException e) {
                Log.e("EditorPreview", "export " + path, e);
                return null;
            }
        }

        @Override
        protected final void onPostExecute(File file) {
            listener.onSaved(file);
        }
    }

    /**
     * Where the export is written (a file path).
     */
    public static final class SaveOperation {
        public String outputPath;
    }
}
