package com.filter.pictures.server;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's plain screens. A screen either names its layout in getLayoutResId(), and then
 * onCreate runs onPreload(), sets that layout and runs setupContent(), or (like the home screen)
 * keeps the default 0 and sets its own content view after super.onCreate. openEditor is the one way
 * into the editor.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onPreload();
        int layoutResId = getLayoutResId();
        if (layoutResId != 0) {
            setContentView(layoutResId);
        }
        setupContent();
    }

    /**
     * The screen's layout, or 0 when the subclass sets its content view itself.
     */
    public int getLayoutResId() {
        return 0;
    }

    /**
     * Runs before the layout is set.
     */
    public void onPreload() {
    }

    /**
     * Runs once the layout is set: finds the views and fills them.
     */
    public void setupContent() {
    }

    /**
     * Leaves the screen.
     */
    public final void closeScreen() {
        finish();
    }

    /**
     * Opens the editor on the picture at path (a file path when fromFile, else a uri string), turned
     * by its EXIF orientation code; request tells the editor which tool, if any, to open at once.
     */
    public static void openEditor(Activity activity, String path, int orientation, int request, boolean fromFile) {
        Intent intent = new Intent(activity, EditActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("orientation", orientation);
        intent.putExtra("request", request);
        intent.putExtra("fromFile", fromFile);
        activity.startActivity(intent);
    }
}
