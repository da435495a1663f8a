/*
 * Shared helpers and two smoke tests. image writes a solid-colour JPEG into the cache folder, and
 * editorIntent builds the EditActivity intent with path, orientation, request and fromFile extras;
 * the other test classes reuse both. The tests check that the app launches to the home screen
 * showing five buttons, and that the editor decodes a file into currentBitmap and fills an
 * eight-item main menu.
 */
package com.filter.pictures;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.filter.pictures.server.EditActivity;
import com.filter.pictures.server.StartHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** A JPEG of the given size and colour in the app's cache folder. */
    static File image(int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The name holds the size, so calls with the same size overwrite one file. JPEG at quality
        // 95 shifts colours slightly, which is why callers check colours loosely.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked-" + width + "x" + height + ".jpg");
        // try-with-resources closes the stream before the file is returned, so the whole JPEG is
        // on disk when it is read.
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** The editor as BaseActivity.openEditor starts it for a file. */
    static Intent editorIntent(File file, int orientation, int request) {
        // fromFile true goes with a path holding a file path. PictureToolsTest swaps in a uri
        // string and sets it false.
        return new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("path", file.getAbsolutePath())
                .putExtra("orientation", orientation)
                .putExtra("request", request)
                .putExtra("fromFile", true);
    }

    @Test
    public void appStartsToTheHomeScreenWithItsFiveButtons() {
        AppDriver driver = new AppDriver();
        Activity home = driver.launch();
        assertTrue(home instanceof StartHomeActivity);
        for (String id : new String[]{"add_imagehome", "add_imageshare", "add_image", "more", "add_imagerate"}) {
            // Passing id as the message names the button that is not shown.
            assertTrue(id, driver.view(id).isShown());
        }
    }

    @Test
    public void editorOpensTheImageFileAndShowsItsMainMenu() throws Exception {
        AppDriver driver = new AppDriver();
        // Orientation 1 keeps the 300 x 200 size, and request 0 leaves the main menu showing.
        EditActivity editor = (EditActivity) driver.start(editorIntent(image(300, 200, Color.RED), 1, 0));
        assertEquals(300, editor.currentBitmap.getWidth());
        int pixel = editor.currentBitmap.getPixel(150, 100);
        // A loose red check, because the JPEG round trip shifts the exact values.
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 50);
        RecyclerView menu = (RecyclerView) driver.view("menuList");
        assertEquals(8, menu.getAdapter().getItemCount());
    }
}
