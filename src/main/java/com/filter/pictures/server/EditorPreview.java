package com.filter.pictures.server;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The image editor's preview of the picture being edited, with the renderer that exports it.
 */
public class EditorPreview extends FrameLayout {

    /**
     * Told when an export is done (the editor activity).
     */
    public interface SaveListener {
    }

    /**
     * Told about the preview's state (the editor activity).
     */
    public interface PreviewListener {
    }

    public SaveListener saveListener;
    public final Renderer renderer = new Renderer();

    public EditorPreview(Context context) {
        super(context);
    }

    public EditorPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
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

        public final void runExportOperations() {
            // TODO(gap): render the source picture through the operations of the tools applied in
            // PhotoEditorActivity, write the result to saveOperation.outputPath and report the saved
            // file to saveListener (SaveListener needs its callback for that; issue 13).
        }
    }

    /**
     * Where the export is written (a file path).
     */
    public static final class SaveOperation {
        public String outputPath;
    }
}
