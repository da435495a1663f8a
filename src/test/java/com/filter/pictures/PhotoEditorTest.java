/*
 * Robolectric tests for the fallback picture editor, run with native graphics so that decoded and
 * saved bitmaps hold real pixels. Two helpers open the editor. openFromHome hands the home screen
 * an activity result with request code 777 and a file uri, then takes the activity that becomes
 * current. openFile builds a PhotoEditorIntent, lets putEditorExtras fill in the path and
 * orientation, and adds extra key/value pairs. Each test then clicks, goes back, or pauses and
 * resumes through the shared AppDriver. It checks the shown bitmap, the exported file, the result
 * code and intent, and the registered sensor listeners.
 */
package com.filter.pictures;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.filter.pictures.metasploit.space.high.ShareActivity;
import com.filter.pictures.server.EditorPreview;
import com.filter.pictures.server.ImgEditorIntent;
import com.filter.pictures.server.PhotoEditorActivity;
import com.filter.pictures.server.PhotoEditorIntent;
import com.filter.pictures.server.StartHomeActivity;
import com.filter.pictures.server.ToolBase;
import com.filter.pictures.server.ToolPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 13: the fallback editor (PhotoEditorActivity) opens a picture, saves it and returns. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorTest {
    /**
     * The Robolectric application context, used for string resources, the cache folder and the
     * sensor service.
     */
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test method, so every test gets its own driver and its
     * own launched activities.
     */
    final AppDriver driver = new AppDriver();

    /**
     * A loose red check, because JPEG compression shifts colours a little and an exact Color.RED
     * comparison would fail. For example, rgb(250, 3, 1) passes.
     */
    private static boolean isRed(int pixel) {
        return Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60;
    }

    /** The editor as StartHomeActivity starts it for a picture its request codes do not route. */
    private PhotoEditorActivity openFromHome(File picture) throws Exception {
        StartHomeActivity home = (StartHomeActivity) driver.launch();
        // The request code 777 is not one the home screen routes, so this result takes its
        // fallback path into the editor. RESULT_OK with a file uri reads as a picked picture.
        shadowOf(home).callOnActivityResult(777, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The driver settles before activity() is read, so the cast below sees the activity that
        // the result handler started.
        driver.settle();
        return (PhotoEditorActivity) driver.activity();
    }

    /** The editor started with the extras putEditorExtras writes for an image file, plus extra ones. */
    private PhotoEditorActivity openFile(File picture, int orientation, String... extras) {
        // The intent is built on the launched home activity as its context, and the editor is then
        // started from it.
        PhotoEditorIntent intent = new PhotoEditorIntent(driver.launch());
        intent.putEditorExtras(picture.getAbsolutePath(), orientation, true);
        // The extras are read as key, value pairs: i is the key and i + 1 is its value. The caller
        // must pass an even count, or the last key throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return (PhotoEditorActivity) driver.start(intent);
    }

    @Test
    public void opensTheFileOfTheExtrasTurnedByItsOrientationWithTheAppsTitle() throws Exception {
        // With orientation 6, the editor turns the 300 x 200 file a quarter turn, so it is shown
        // 200 wide and 300 high, and (100, 150) is its middle.
        PhotoEditorActivity editor = openFile(StartTest.image(300, 200, Color.RED), 6, new String[0]);
        Bitmap shown = editor.preview.picture;
        assertEquals(200, shown.getWidth());
        assertEquals(300, shown.getHeight());
        assertTrue(isRed(shown.getPixel(100, 150)));
        assertTrue(editor.preview.imageView.isShown());
        // The title bar shows the app's name rather than a file or tool name.
        assertEquals(app.getString(R.string.app_name), ((TextView) driver.view("titleBar")).getText().toString());
    }

    @Test
    public void doneExportsThePictureAndHomeOpensTheShareScreenOnIt() throws Exception {
        // Opened from home, so done returns there and home then opens the share screen on the
        // saved file.
        openFromHome(StartTest.image(300, 200, Color.RED));
        driver.click("done");
        ShareActivity share = (ShareActivity) driver.activity();
        // The share screen receives the saved picture as a uri string in KEY_CHOOSE. The default
        // of -1 makes a missing fromAct extra fail the check for 1.
        Uri saved = Uri.parse(share.getIntent().getStringExtra("KEY_CHOOSE"));
        assertEquals(1, share.getIntent().getIntExtra("fromAct", -1));
        File file = new File(saved.getPath());
        // The export goes into the public DCIM folder, not the app's own storage.
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), file.getParentFile());
        assertTrue(file.getName().matches("\\d{13}\\.jpg"));
        Bitmap written = BitmapFactory.decodeFile(file.getPath());
        // The written file keeps the full 300 px width and the red colour, so it holds the opened
        // picture and not a blank one.
        assertEquals(300, written.getWidth());
        assertTrue(isRed(written.getPixel(150, 100)));
    }

    @Test
    public void doneWritesUnderTheExportPathAndPrefixGivenAndReturnsThePath() throws Exception {
        // This folder does not exist yet, so the editor itself must create exports/new before it
        // writes there.
        File dir = new File(app.getCacheDir(), "exports/new");
        // The extra keys are the enum constant names of ImgEditorIntent.Extra. Orientation 1
        // leaves the picture unturned, which is why the saved width is still 60.
        PhotoEditorActivity editor = openFile(StartTest.image(60, 40, Color.RED), 1,
                ImgEditorIntent.Extra.EXPORT_PATH.name(), dir.getPath(), ImgEditorIntent.Extra.EXPORT_PREFIX.name(), "edit_");
        driver.click("done");
        // Started directly rather than from home, the editor answers its caller with RESULT_OK and
        // puts the saved uri in the path extra.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        File file = new File(Uri.parse(shadowOf(editor).getResultIntent().getStringExtra("path")).getPath());
        assertEquals(dir, file.getParentFile());
        assertTrue(file.getName().startsWith("edit_"));
        assertEquals(60, BitmapFactory.decodeFile(file.getPath()).getWidth());
        // Once the editor finishes, the home activity below it is on top again.
        assertTrue(driver.activity() instanceof StartHomeActivity);
    }

    @Test
    public void anUnwritableExportOrUnreadablePictureKeepsTheEditorOpenWithoutTheSavingDialog() throws Exception {
        // A regular file is used as a parent folder, so blocker/dir can never be created and the
        // export cannot be written.
        File blocker = StartTest.image(10, 10, Color.RED);
        PhotoEditorActivity editor = openFile(StartTest.image(60, 40, Color.RED), 1,
                ImgEditorIntent.Extra.EXPORT_PATH.name(), new File(blocker, "dir").getPath());
        driver.click("done");
        // The editor must stay on top and not be finishing, and no saving dialog may be left
        // showing.
        assertTrue(driver.activity() == editor && !editor.isFinishing());
        assertNull(driver.dialog());
        // No file exists at this path, so nothing decodes and the preview holds a null picture.
        // Done must still not close the editor.
        editor = openFile(new File(app.getCacheDir(), "missing.jpg"), 1);
        assertNull(editor.preview.picture);
        driver.click("done");
        assertTrue(driver.activity() == editor && !editor.isFinishing());
    }

    @Test
    public void backAsksBeforeLeavingAndLeavingReturnsCanceledToHome() throws Exception {
        PhotoEditorActivity editor = openFromHome(StartTest.image(60, 40, Color.RED));
        // Back does not leave at once; it shows a confirm dialog first.
        driver.back();
        Dialog dialog = driver.dialog();
        assertNotNull(dialog);
        // android:id/button2 is the dialog's negative button, which keeps the editor open and
        // closes the dialog.
        driver.click("android:id/button2");
        stillOpen(editor);
        driver.back();
        // android:id/button1 is the positive button; it leaves the editor and returns
        // RESULT_CANCELED to home.
        driver.click("android:id/button1");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        assertTrue(driver.activity() instanceof StartHomeActivity);
    }

    /**
     * Passes only when the editor is the top activity and no dialog is showing.
     */
    private void stillOpen(Activity editor) {
        assertTrue(driver.activity() == editor && driver.dialog() == null);
    }

    /** A tool as the tool list would open it: counts what the editor does with it. */
    static final class CountingTool extends ToolBase {
        /**
         * Counts calls to revert; back on an open tool must revert it exactly once.
         */
        int reverts;
        /**
         * The field is boxed, so null means close was never called. Then assertFalse would throw
         * on unboxing instead of passing by chance.
         */
        Boolean closedDiscarded;

        @Override
        public ToolPanel.PanelView createView(RelativeLayout parent, EditorPreview preview) {
            // An empty panel is enough, since the tests look only at how the editor calls the
            // tool.
            return new ToolPanel.PanelView(parent.getContext());
        }

        @Override
        public boolean hasApplyButton() {
            // With no apply button, the editor's applyButton must stay GONE while this tool is
            // open.
            return false;
        }

        @Override
        public void reselect() {
        }

        @Override
        public void close(boolean discarded) {
            closedDiscarded = discarded;
        }

        @Override
        public void revert() {
            reverts++;
        }

        @Override
        public String getTitle() {
            return "Tool";
        }
    }

    @Test
    public void withAToolOpenDoneAppliesItAndBackDiscardsItInsteadOfLeaving() throws Exception {
        PhotoEditorActivity editor = openFromHome(StartTest.image(60, 40, Color.RED));
        CountingTool tool = new CountingTool();
        // The tool is opened through the same callback that the tool list uses for a selection.
        editor.onItemSelected(tool);
        // With a tool open, done closes it as kept (false), does not revert it, and does not
        // export or leave the editor.
        driver.click("done");
        assertFalse(tool.closedDiscarded);
        assertEquals(0, tool.reverts);
        stillOpen(editor);
        assertEquals(View.GONE, editor.applyButton.getVisibility());
        // The tool is opened again to check the back path on a fresh selection.
        editor.onItemSelected(tool);
        driver.back();
        assertTrue(tool.closedDiscarded);
        assertEquals(1, tool.reverts);
        stillOpen(editor);
        // After back, the tool is closed and nothing remains on the editor's tool stack.
        assertNull(editor.getTopTool());
    }

    @Test
    public void theOrientationSensorIsFollowedOnlyWhileTheEditorIsShown() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The test adds an accelerometer to Robolectric's sensor manager so the editor has a
        // sensor to register a listener on.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        openFromHome(StartTest.image(60, 40, Color.RED));
        assertEquals(1, shadowOf(sensors).getListeners().size());
        // Pausing must remove the one listener and resuming must add exactly one back, so the
        // sensor is only followed while the editor is shown.
        driver.top().pause();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        driver.top().resume();
        assertEquals(1, shadowOf(sensors).getListeners().size());
    }
}
