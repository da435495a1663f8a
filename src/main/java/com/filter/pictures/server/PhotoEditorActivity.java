/*
 * Editor screen that shows an image in an EditorPreview and keeps a stack of tool panels over it.
 * onCreate reads the source path, file flag and orientation from the launching intent, loads the
 * bitmap and wires the save and apply buttons. Choosing a tool pushes an entry. Back and save
 * first pop the top tool. Only with an empty stack does back ask to leave or save start the
 * export, whose onSaved callback returns the saved file's uri. The orientation sensor runs only
 * between onResume and onPause.
 */
package com.filter.pictures.server;

import com.filter.pictures.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.filter.pictures.core.inter.OrientationSensor;
import com.filter.pictures.services.ImgEditorTitleBar;
import com.filter.pictures.stack.ToolItem;
import com.filter.pictures.utils.utility.AbstractConfig;

import java.io.File;
import java.util.ArrayList;

public class PhotoEditorActivity extends Activity implements ToolListAdapter.OnItemSelectedListener, EditorPreview.SaveListener, EditorPreview.PreviewListener {
    public EditorPreview preview;
    public Button applyButton;
    public Button saveButton;
    public RelativeLayout previewContainer;
    public ImgEditorTitleBar titleBar;
    /**
     * Shown by SaveClickListener during export and dismissed in onSaved.
     */
    public ProgressDialogs.SavingDialog progressHelper;
    /**
     * Wraps the launching intent; SaveClickListener also reads the export extras from it.
     */
    public PhotoEditorIntent editorIntent;

    /* 创建堆栈来维护按顺序应用的所有tool */
    public final ArrayList<ToolEntry> toolStack = new ArrayList<>();
    /**
     * popTool shows it again when the stack held at most one tool.
     */
    public HorizontalListView toolList;

    /**
     * Pairs a tool with the panel view it created, so both leave the stack together.
     */
    public final class ToolEntry{
        /* 将tool和视图存储在堆栈中 */
        public final AbstractConfig.EditorTool tool;
        public final View view;
        public ToolEntry(AbstractConfig.EditorTool tool, View view) {
            this.tool = tool;
            this.view = view;
        }
    }

    // This method is called when user selects tool from tool list.
    @Override
    public final void onItemSelected(ToolItem item) {
        pushTool((AbstractConfig.EditorTool) item, false);
    }

    /**
     * Choosing the tool already on top only calls reselect, so no duplicate entry or second panel
     * appears. With remove true, the current top is closed without discarding and replaced, so the
     * depth stays the same; otherwise the stack grows by one.
     */
    public final void pushTool(AbstractConfig.EditorTool tool, boolean remove) {
        ToolEntry latestTool = getTopTool();
        if (latestTool != null && tool.equals(latestTool.tool)) {
            latestTool.tool.reselect();
            return;
        }

        // Every EditorTool passed here must be a ToolBase for this cast; its panel is created
        // before the stack changes.
        ToolBase toolBase = (ToolBase) tool;
        ToolPanel.PanelView toolView = toolBase.createView(previewContainer, preview);

        if (remove) {
            ToolEntry topTool = getTopTool();
            if (topTool != null) {
                toolStack.remove(topTool);
                topTool.tool.close(false);
            }
            // Add new tool instead of topTool
            toolStack.add(toolStack.size(), new ToolEntry(toolBase, toolView));
        } else {
            toolStack.add(new ToolEntry(toolBase, toolView));
        }

        // The apply button and the title follow the new top tool.
        applyButton.setVisibility(toolBase.hasApplyButton() ? View.VISIBLE : View.GONE);
        titleBar.setTitle(toolBase.getTitle(),false);
    }

    /**
     * Returns null for an empty stack, which callers treat as "no tool open".
     */
    public final ToolEntry getTopTool() {
        final int size = toolStack.size();
        if (size > 0) {
            return toolStack.get(toolStack.size() - 1);
        }
        return null;
    }

    /**
     * With discard true the tool's changes are reverted before it closes, as on back; save passes
     * false to keep them. Example: with stack [A, B], popTool(true) reverts and closes B, then the
     * apply button and the title follow A.
     */
    public final void popTool(boolean discard) {
        int size = toolStack.size();
        // The size is read before removal, so the list shows when the stack held one tool or none.
        if(size <= 1) toolList.setVisibility(View.VISIBLE);
        ToolEntry topTool = getTopTool();
        if (topTool != null) {
            AbstractConfig.EditorTool tool = topTool.tool;
            if (discard) {
                tool.revert();
            }
            toolStack.remove(topTool);
            tool.close(discard);
            // The apply button follows the tool now on top, and goes with the last one.
            ToolEntry newTop = getTopTool();
            applyButton.setVisibility(newTop != null && ((ToolBase) newTop.tool).hasApplyButton() ? View.VISIBLE : View.GONE);
        }
        topTool = getTopTool();
        if (topTool == null) {
            // With no tool left, the title falls back to the app name.
            titleBar.setTitle(titleBar.getResources().getString(R.string.app_name), true);
        } else {
            titleBar.setTitle(getTopTool().tool.getTitle(), true);
        }
    }

    public final void confirmExit() {
        // If tool stack exists then remove it.
        if (getTopTool() != null) {
            popTool(true);
        } else {
            // Otherwise ask for confirmation before leaving.
            String msgTxt = getString(R.string.cancel_cont);
            String actionText = getString(R.string.cancel_n);

            DialogInterface.OnClickListener onDialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    // Leaving this way returns RESULT_CANCELED without a path.
                    setResult(RESULT_CANCELED);
                    PhotoEditorActivity.this.finish();
                }
            };

            // The negative button only closes the dialog; being cancelable lets back close it too.
            DialogInterface.OnClickListener dismissClickListener = new DialogButtons.DismissListener();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(msgTxt);
            builder.setCancelable(true);
            builder.setPositiveButton(actionText, onDialogClickListener);
            builder.setNegativeButton(R.string.cancel, dismissClickListener);
            builder.show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_editor);
        // Initialize editor image preview.
        preview = findViewById(R.id.preview);
        previewContainer = findViewById(R.id.previewContainer);
        toolList = findViewById(R.id.tool_list);

        applyButton = findViewById(R.id.indicator_button);
        saveButton = findViewById(R.id.done);
        titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle(titleBar.getResources().getString(R.string.app_name), false);
        titleBar.bringToFront();

        saveButton.setOnClickListener(new SaveClickListener(this));
        applyButton.setOnClickListener(new ApplyClickListener(this));

        // Progress dialog to check saving progress.
        progressHelper = new ProgressDialogs.SavingDialog(this);

        // The source extras are read back under the names that PhotoEditorIntent.putEditorExtras
        // wrote.
        this.editorIntent = new PhotoEditorIntent(this, getIntent());
        // Source file to be edited.
        String sourcePath = this.editorIntent.getStringExtra(ImgEditorIntent.Extra.SOURCE_FILE.name());
        // The intent bundle attribute for the file mode.
        boolean isFile = this.editorIntent.getBooleanExtra(ImgEditorIntent.Extra.IS_FILE.name(), false);
        // The intent bundle attribute for the image orientation.
        int orientation = editorIntent.getIntExtra(ImgEditorIntent.Extra.ORIENTATION.name(), 0);
        // isFile picks between turning a plain path into a file uri and parsing the string as a
        // uri.
        Uri uri = isFile ? Uri.fromFile(new File(sourcePath)) : Uri.parse(sourcePath);
        // The bitmap is loaded with the given orientation and the configured image size.
        preview.setImage(utils.ImageUtils.loadBitmap(this, uri, orientation, config.EditorConfig.imageSize));
        // The tool list stays empty: no tool of this editor is in the app.
    }

    /**
     * The export is done: the saved file's uri goes back as "path" with RESULT_OK. When it could
     * not be written, the editor stays open.
     */
    @Override
    public final void onSaved(File file) {
        // The dialog closes even when saving failed; a null file keeps the editor open.
        progressHelper.dialog.dismiss();
        if (file != null) {
            // StartHomeActivity reads this "path" extra for request code 2812.
            setResult(RESULT_OK, new Intent().putExtra("path", Uri.fromFile(file).toString()));
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        confirmExit();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stopped here and restarted in onResume, so the sensor runs only while the editor is in
        // front.
        OrientationSensor.getInstance().stop();
    }

    @Override
    public final void onResume() {
        super.onResume();
        OrientationSensor.getInstance().start(this);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed on to ImageUtils with their request code.
        utils.ImageUtils.onResult(requestCode, grantResults);
    }

}
