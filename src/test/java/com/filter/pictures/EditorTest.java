/*
 * Drives the photo editor activity from its start under Robolectric with native graphics,
 * launching it through AppDriver with intents from StartTest and then reading the activity's
 * fields, views, dialogs and toasts. Each test writes its own picture to the cache directory and
 * opens it either as a file or as a gallery uri. It then checks decoding, EXIF turning, the main
 * menu, tools opened by request codes, resize, the undo and redo history, saving and the back
 * confirmations. The editor field is reset by start on every launch, so after a second open in one
 * test the assertions read the newest editor. waitMs advances main-looper time wherever the editor
 * posts delayed work.
 */
package com.filter.pictures;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.editor.features.picphoto.crop.UCropView;
import com.filter.pictures.metasploit.space.high.ShareActivity;
import com.filter.pictures.server.BackgroundFragment;
import com.filter.pictures.server.EditActivity;
import com.filter.pictures.server.EditorMenuAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;

import app.ui.base.BaseMvpFragment;
import border.BlankFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: the editor itself, run as a user would from its start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * One driver serves a whole test, so each later start pushes onto the same controller stack
     * that start searches.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * The last EditActivity found on the driver's stack, set by start; tool and most assertions
     * read it.
     */
    private EditActivity editor;

    /** A JPEG of width x height, its left half red and its right half blue. */
    private static File halves(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The pixels are row-major, so i % width is the column: for width 600, columns 0 to 299
        // are red and 300 to 599 blue; for an odd width the middle column is blue.
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = i % width < width / 2 ? Color.RED : Color.BLUE;
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        // The size is part of the name, so pictures of different sizes do not overwrite each
        // other, while a second call with the same size rewrites the same file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "halves-" + width + "x" + height + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 95 shifts the colours a little, which is why red tests thresholds
            // instead of exact colours.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Opens the picture as the gallery gives it, a uri. */
    private EditActivity open(File file, int orientation, int request) {
        // Keeps StartTest's intent, with its orientation and request code, but sets path to the
        // file's uri and fromFile to false so the editor takes the uri branch.
        return start(StartTest.editorIntent(file, orientation, request)
                .putExtra("path", Uri.fromFile(file).toString()).putExtra("fromFile", false));
    }

    private EditActivity start(Intent intent) {
        driver.start(intent);
        // Walks the whole stack and keeps the last EditActivity, so a second editor opened in the
        // same test wins; if none is found, editor keeps its earlier value.
        for (ActivityController<?> controller : driver.stack) {
            if (controller.get() instanceof EditActivity) {
                editor = (EditActivity) controller.get();
            }
        }
        return editor;
    }

    /** Lets time pass on the main thread, as the editor's 200 ms posts need. */
    private void waitMs(long ms) {
        // idleFor runs the main-looper tasks due within that time, and settle then lets the driver
        // finish what those tasks started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        driver.settle();
    }

    private Fragment tool(String tag) {
        // Looks the tool up by fragment tag in the editor's manager; null when no fragment has
        // that tag.
        return editor.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static boolean red(Bitmap bitmap, int x, int y) {
        int pixel = bitmap.getPixel(x, y);
        // A pixel counts as red when its red channel is above 200 and its blue below 60, which
        // tolerates JPEG drift; pure blue fails both tests.
        return Color.red(pixel) > 200 && Color.blue(pixel) < 60;
    }

    private String text(String id) {
        // Casting to TextView covers both EditText fields and dialog titles.
        return ((TextView) driver.view(id)).getText().toString();
    }

    @Test
    public void opensTheFileTurnedByExif6InTheCropViewWithTheLoadingAnimationAndTheMainMenu() throws Exception {
        // Starts from the file itself with EXIF orientation 6 and request 0, so no tool is opened.
        start(StartTest.editorIntent(halves(600, 300), 6, 0));
        // Turned 90 degrees clockwise: the red left half is now on top.
        assertEquals(300, editor.currentBitmap.getWidth());
        assertEquals(600, editor.currentBitmap.getHeight());
        // After the turn, rows 0 to 299 hold the red half, so (150, 100) is red and (150, 500) is
        // not.
        assertTrue(red(editor.currentBitmap, 150, 100));
        assertFalse(red(editor.currentBitmap, 150, 500));
        UCropView crop = (UCropView) editor.cropContainer.getChildAt(0);
        assertTrue(crop.isShown());
        // The crop view shows the turned picture, so its drawable is 300 wide, not 600.
        assertEquals(300, crop.getCropImageView().getDrawable().getIntrinsicWidth());
        // The animation's composition arrives from outside the main thread, so the loop alternates
        // real sleeps with looper time, up to 100 rounds of 20 ms, before asserting.
        for (int i = 0; i < 100 && editor.loadingAnimation.getComposition() == null; i++) {
            Thread.sleep(20);
            waitMs(20);
        }
        assertNotNull(editor.loadingAnimation.getComposition());
        // Menu positions used elsewhere follow this order: 1 is Sticker, 3 Effect and 6 Tilt
        // shift.
        String[] labels = {"Filter", "Sticker", "Text", "Effect", "Overlay images", "Adjust", "Tilt shift", "Perspective"};
        assertEquals(labels.length, editor.menuItems.size());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], editor.menuItems.get(i).label);
        }
    }

    @Test
    public void exifCodesTurnTheUriPicture() throws Exception {
        File file = halves(600, 300);
        // 3 turns 180 degrees: red goes right; 8 turns 270: red goes to the bottom; 2 (mirrored)
        // leaves the pixels as they are.
        assertTrue(red(open(file, 3, 0).currentBitmap, 500, 150));
        // open returns and stores the new editor, so the width check below reads the orientation-8
        // picture, which is 300 wide after the turn.
        assertTrue(red(open(file, 8, 0).currentBitmap, 150, 500));
        assertEquals(300, editor.currentBitmap.getWidth());
        // Code 2 keeps red on the left: (100, 150) is in columns 0 to 299.
        assertTrue(red(open(file, 2, 0).currentBitmap, 100, 150));
    }

    @Test
    public void aFileIsSampledBy1400PxAndTurnedBy3Or8() throws Exception {
        // The rule rounds each side's ratio to 1400 and takes the larger: 4500 / 1400 gives 3.
        start(StartTest.editorIntent(StartTest.image(4500, 1000, Color.GREEN), 1, 0));
        // Sample size 3 gives 4500 / 3 = 1500 pixels wide, and orientation 1 leaves the picture
        // unturned.
        assertEquals(1500, editor.currentBitmap.getWidth());
        // 3 turns 180 degrees: red goes right; 8 turns 270: red goes to the bottom; 2 (mirrored)
        // leaves the pixels as they are.
        File file = halves(600, 300);
        // The same codes again, started without the uri extras that open adds, so the file branch
        // of decoding is checked too.
        assertTrue(red(start(StartTest.editorIntent(file, 3, 0)).currentBitmap, 500, 150));
        assertTrue(red(start(StartTest.editorIntent(file, 8, 0)).currentBitmap, 150, 500));
        assertTrue(red(start(StartTest.editorIntent(file, 2, 0)).currentBitmap, 100, 150));
    }

    @Test
    public void aMenuToolIsHighlightedAndBackAsksItsConfirmThatClosesIt() throws Exception {
        open(halves(300, 200), 1, 0);
        // Position 6 is Tilt shift.
        driver.clickItem("menuList", 6);
        // The loading dialog shows at once and is dismissed by the editor's 200 ms post, which
        // waitMs(250) covers.
        assertTrue(ShadowDialog.getShownDialogs().contains(editor.loadingDialog));
        waitMs(250);
        assertFalse(editor.loadingDialog.isShowing());
        BaseMvpFragment tiltShift = (BaseMvpFragment) tool("tiltShiftFragment");
        assertTrue(tiltShift.isAdded());
        // A non-null unbinder shows the tool's views were bound.
        assertNotNull(tiltShift.unbinder);
        assertEquals(6, editor.menuAdapter.selectedPosition);
        RecyclerView menu = (RecyclerView) driver.view("menuList");
        EditorMenuAdapter.ItemHolder holder = (EditorMenuAdapter.ItemHolder) menu.findViewHolderForAdapterPosition(6);
        // The selected row's label takes the adapter's highlight colour resource, resolved through
        // getColor.
        assertEquals(editor.getColor(editor.menuAdapter.highlightColor), holder.label.getCurrentTextColor());

        // Back with a tool open asks with confirm_title; the positive button removes the tool and
        // clears the selection to -1 while the editor stays.
        driver.back();
        assertEquals(editor.getString(R.string.confirm_title), text("android:id/alertTitle"));
        driver.click("android:id/button1");
        assertFalse(tiltShift.isAdded());
        assertEquals(-1, editor.menuAdapter.selectedPosition);
        assertFalse(editor.isFinishing());
    }

    @Test
    public void aRequestCodeOpensItsToolAndClosingItFinishesTheEditor() throws Exception {
        // Request 211 opens the tilt-shift tool at start, and progressView stays visible over the
        // editor.
        open(halves(300, 200), 1, 211);
        assertTrue(tool("tiltShiftFragment").isAdded());
        assertEquals(View.VISIBLE, editor.progressView.getVisibility());
        driver.back();
        // With no activity below the editor, confirming leaves the driver with no activity.
        driver.click("android:id/button1");
        assertNull(driver.activity());
    }

    @Test
    public void resizeKeepsTheAspectRatioScalesAndPushesOrIsCancelled() throws Exception {
        // Orientation 6 turns 600 x 300 into 300 x 600, which the two fields show; request 213
        // opens the resize dialog.
        open(halves(600, 300), 6, 213);
        assertEquals("300", text("edtWidth"));
        assertEquals("600", text("edtHeight"));
        driver.drag("edtWidth", 5, 5);
        driver.type("edtWidth", "150");
        // The ratio is height / width = 2: typing width 150 gives height 150 x 2 = 300.
        assertEquals("300", text("edtHeight"));
        driver.drag("edtHeight", 5, 5);
        driver.type("edtHeight", "200");
        // Typing height 200 into the touched height field gives width 200 / 2 = 100.
        assertEquals("100", text("edtWidth"));
        // The positive button applies the resize: the picture becomes 100 x 200 and the history
        // grows from 1 to 2 entries.
        driver.click("android:id/button1");
        assertNull(driver.dialog());
        assertEquals(100, editor.currentBitmap.getWidth());
        assertEquals(200, editor.currentBitmap.getHeight());
        assertEquals(2, editor.historyList.size());
        // The editor was opened into the resize: progress covers it until the edit is shown.
        waitMs(250);
        assertEquals(View.GONE, editor.progressView.getVisibility());

        // A fresh editor with orientation 1, so width 600; button2, the negative button, closes
        // the dialog without a new history entry.
        open(halves(600, 300), 1, 213);
        driver.click("android:id/button2");
        assertNull(driver.dialog());
        assertEquals(600, editor.currentBitmap.getWidth());
        assertEquals(1, editor.historyList.size());
    }

    @Test
    public void undoAndRedoStepThroughTheHistoryFromTheTopBar() throws Exception {
        open(halves(600, 300), 1, 213);
        // With only the opened picture in the history, undo is invisible.
        assertEquals(View.INVISIBLE, editor.undoView.getVisibility());
        driver.drag("edtWidth", 5, 5);
        // Width 300 keeps the 2:1 ratio, so the pushed picture is 300 x 150.
        driver.type("edtWidth", "300");
        driver.click("android:id/button1");
        assertEquals(View.VISIBLE, editor.undoView.getVisibility());
        assertEquals(View.INVISIBLE, editor.redoView.getVisibility());

        // Undo returns to the 600-wide picture; undo hides at the first entry and redo appears.
        driver.click("undoView");
        assertEquals(600, editor.currentBitmap.getWidth());
        assertEquals(View.INVISIBLE, editor.undoView.getVisibility());
        assertEquals(View.VISIBLE, editor.redoView.getVisibility());
        driver.click("redoView");
        assertEquals(300, editor.currentBitmap.getWidth());
        assertEquals(150, editor.currentBitmap.getHeight());
        assertEquals(View.INVISIBLE, editor.redoView.getVisibility());

        // A tool's edit after an undo drops the state stepped back from.
        driver.click("undoView");
        // onBitmapEdited pushes a tool's edit; the history now runs 600 wide then 50 wide, so redo
        // stays hidden and a later redo brings back the 50-wide picture, not the 300-wide one.
        editor.onBitmapEdited(Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888));
        assertEquals(View.INVISIBLE, editor.redoView.getVisibility());
        driver.click("undoView");
        assertEquals(600, editor.currentBitmap.getWidth());
        driver.click("redoView");
        assertEquals(50, editor.currentBitmap.getWidth());
    }

    @Test
    public void saveWritesAMillisPngOfTheEditedPictureAndOpensTheShareScreen() throws Exception {
        // Typing width 300 halves 600 x 400 to 300 x 200.
        open(halves(600, 400), 1, 213);
        driver.drag("edtWidth", 5, 5);
        driver.type("edtWidth", "300");
        driver.click("android:id/button1");
        driver.click("editSave");
        assertTrue(driver.activity() instanceof ShareActivity);
        Intent intent = driver.activity().getIntent();
        // A plain save leaves fromAct unset; the save-and-open path in the next test sets it to 1.
        assertFalse(intent.hasExtra("fromAct"));
        // KEY_CHOOSE carries the saved file as a uri string.
        File saved = new File(Uri.parse(intent.getStringExtra("KEY_CHOOSE")).getPath());
        // Thirteen digits is the length of a millisecond timestamp, and the file lies in a folder
        // named PhotoEditor.
        assertTrue(saved.getName().matches("\\d{13}\\.png"));
        assertEquals("PhotoEditor", saved.getParentFile().getName());
        // Decoding the file from disk shows the PNG holds the resized 300 x 200 picture.
        byte[] png = Files.readAllBytes(saved.toPath());
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(300, bitmap.getWidth());
        assertEquals(200, bitmap.getHeight());
    }

    @Test
    public void aFailedSaveToastsAndSaveAndOpenMarksTheShareScreen() throws Exception {
        // The app folder cannot be made: a plain file stands in its place.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PhotoEditor");
        // The Pictures directory is made first so createNewFile can succeed, which the test
        // asserts.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        open(halves(300, 200), 1, 0);
        driver.click("editSave");
        // The failed save opens no share screen: the editor stays on top and shows the toast.
        assertEquals(editor, driver.activity());
        assertEquals("Cannot save this photo", ShadowToast.getTextOfLatestToast());

        // Deleting the blocking file lets the next save make the folder.
        folder.delete();
        // SaveImageTask with true is the save-and-open path, run directly; settle lets it finish
        // and start the share screen.
        editor.new SaveImageTask(true).execute();
        driver.settle();
        // The share screen receives fromAct 1, and the editor has been destroyed.
        assertEquals(1, driver.activity().getIntent().getIntExtra("fromAct", 0));
        assertTrue(editor.isDestroyed());
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        open(halves(300, 200), 1, 0);
        // With no tool open, back asks with discard_change; the negative button keeps the editor
        // and the positive one finishes it.
        driver.back();
        assertEquals(editor.getString(R.string.discard_change), text("android:id/alertTitle"));
        driver.click("android:id/button2");
        assertEquals(editor, driver.activity());
        driver.back();
        driver.click("android:id/button1");
        assertNull(driver.activity());
    }

    @Test
    public void panelsOpenCropAndRotate() throws Exception {
        File file = halves(300, 200);
        open(file, 1, 0);
        // Each panel button adds its tool by tag; a fresh editor for the second check keeps the
        // first tool out of the way.
        driver.click("panelCrop");
        assertTrue(tool("freeCropFragment").isAdded());
        open(file, 1, 0);
        driver.click("panelRotate");
        assertTrue(tool("rotateFragment").isAdded());
    }

    @Test
    public void stretchAndAdjustResultsBecomeEditsAndACancelFinishesAnEditorOpenedIntoTheTool() throws Exception {
        // Request 207 opens a tool whose Done, after the 200 ms set-up, pushes an edit: the
        // history grows to 2 and red stays on the left at (50, 100).
        open(halves(300, 200), 1, 207);
        waitMs(250);
        driver.click("buttonDone");
        assertEquals(editor, driver.activity());
        assertEquals(2, editor.historyList.size());
        assertTrue(red(editor.currentBitmap, 50, 100));

        Bitmap adjusted = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The adjust result names a private app file holding a PNG, from which the editor reads
        // the picture.
        try (OutputStream out = editor.openFileOutput("adjusted", Context.MODE_PRIVATE)) {
            adjusted.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the result as if the adjust screen had returned OK.
        shadowOf(editor).callOnActivityResult(EditActivity.FROM_ADJUST, EditActivity.RESULT_OK,
                new Intent().putExtra("Result_Image_URI", "adjusted"));
        assertEquals(3, editor.historyList.size());
        assertEquals(40, editor.currentBitmap.getWidth());
        // Once read, the editor deletes the private file.
        assertFalse(editor.getFileStreamPath("adjusted").exists());

        open(halves(300, 200), 1, 207);
        waitMs(250);
        // Cancel in an editor opened into the tool finishes and destroys the editor.
        driver.click("buttonCancel");
        assertTrue(editor.isDestroyed());
    }

    @Test
    public void picturesPickedForTheBackgroundAndCanvasToolsReachThemAndCancelClosesTheTool() throws Exception {
        File picked = StartTest.image(80, 60, Color.GREEN);
        Intent data = new Intent().setData(Uri.fromFile(picked));
        // Request 104 opens the background tool, which receives the picked picture through request
        // code 1.
        open(halves(300, 200), 1, 104);
        shadowOf(editor).callOnActivityResult(1, EditActivity.RESULT_OK, data);
        assertEquals(80, ((BackgroundFragment) tool("backgroundFragment")).pickedBitmap.getWidth());
        // closeFragment removes the tool; the editor, not opened into it, stays.
        driver.click("buttonCancel");
        assertFalse(tool("backgroundFragment").isAdded());
        assertFalse(editor.isFinishing());
        // Request 216 opens the canvas tool, which takes its pick through request code 0; the 80 x
        // 60 picture keeps height 60.
        open(halves(300, 200), 1, 216);
        shadowOf(editor).callOnActivityResult(0, EditActivity.RESULT_OK, data);
        assertEquals(60, ((BlankFragment) tool("")).pickedBitmap.getHeight());
    }
}
