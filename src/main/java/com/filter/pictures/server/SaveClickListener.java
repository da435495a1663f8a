package com.filter.pictures.server;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import java.io.File;

/**
 * With a tool open, Done applies it by popping without discarding. Export runs only when no tool
 * is open.
 */
public final class SaveClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        // If tool stack exists then remove it.
        PhotoEditorActivity activity = this.activity;
        if(activity.getTopTool() != null)
        {
            activity.popTool(false);
        } else {
            Intent intent = activity.editorIntent;
            String exportPrefix = intent.getStringExtra(ImgEditorIntent.Extra.EXPORT_PREFIX.name());
            // The intent bundle attribute for the export path.
            String exportPath = intent.getStringExtra(ImgEditorIntent.Extra.EXPORT_PATH.name());
            // Fall back to the public DCIM directory.
            if(exportPath == null) {
                exportPath = Environment.getExternalStoragePublicDirectory(ImgEditorIntent.Directory.DCIM.dir).getAbsolutePath();
            }
            File exportDir = new File(exportPath);
            // Check if the path doesn't exist then create it.
            if (!exportDir.exists()) {
                exportDir.mkdirs();
            }

            final ProgressDialogs.SavingDialog helper = activity.progressHelper;
            Dialog dialog = helper.dialog;

            // The progress indicator is shown only when the helper has a dialog.
            if (dialog != null) {
                helper.indicator.start();
                dialog.show();
                dialog.getWindow().setBackgroundDrawable(null);
            }

            // The export file: the prefix (none when not given) and a time stamp, in the export path.
            String outputPath = new File(exportDir, (exportPrefix == null ? "" : exportPrefix)
                    + System.currentTimeMillis() + ".jpg").getAbsolutePath();
            EditorPreview editorPreview = activity.preview;
            // The activity is registered before export starts so it receives the save callback.
            editorPreview.saveListener = activity;
            editorPreview.renderer.getImageSaveOperation().outputPath = outputPath;
            editorPreview.renderer.runExportOperations();
        }
    }

    public final PhotoEditorActivity activity;

    public SaveClickListener(PhotoEditorActivity activity) {
        this.activity = activity;
    }
}
