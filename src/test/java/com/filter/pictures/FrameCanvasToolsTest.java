/*
 * Runs the motion blur, liquify, frame, canvas, background, border and fit tools, each entered
 * through the request code in the start intent, on a 300 x 200 synthetic PNG. open draws one of
 * four patterns, starts the editor through AppDriver and keeps the EditActivity. The tests act on
 * views by name and read editor.currentBitmap, historyList or the liquify WarpView. The helpers
 * measure stripe contrast to tell sharp from blurred, compare colours loosely, and map picture
 * points through a view's matrix into screen points for drags.
 */
package com.filter.pictures;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;

import com.filter.pictures.core.inter.WarpView;
import com.filter.pictures.server.EditActivity;
import com.filter.pictures.stack.check.provider.FitFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Issue 12: motion (208), liquify (207), frame (103), canvas (216), background (104), border (223)
 * and the "Tool" (206), each opened through its request code and run as a user runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameCanvasToolsTest {
    /**
     * A new driver per test, since JUnit creates the class anew for each test method.
     */
    private final AppDriver driver = new AppDriver();
    private EditActivity editor;

    /**
     * The editor on a 300 x 200 PNG opened with request: kind 0 blue, 1 columns and 2 rows of two
     * pixels black, two white, 3 red left half and blue right half.
     */
    private void open(int kind, int request) throws Exception {
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 200; y++) {
                // Kind 1 makes stripes along x and kind 2 along y: a position mod 4 below 2 is
                // black, so x 0 and 1 are black and x 2 and 3 white.
                int stripe = (kind == 1 ? x : y) % 4 < 2 ? Color.BLACK : Color.WHITE;
                picture.setPixel(x, y, kind == 0 ? Color.BLUE : kind == 3 ? (x < 150 ? Color.RED : Color.BLUE) : stripe);
            }
        }
        // The same file is overwritten on each open; quality 100 has no effect on PNG.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tool12.png");
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picture reaches the editor as a file uri in "path", with fromFile false.
        driver.start(StartTest.editorIntent(file, 1, request).putExtra("path", Uri.fromFile(file).toString()).putExtra("fromFile", false));
        // Liquify puts its own screen on top of the editor at once.
        for (org.robolectric.android.controller.ActivityController<?> started : driver.stack) {
            if (started.get() instanceof EditActivity) {
                editor = (EditActivity) started.get();
            }
        }
    }

    private boolean shown(String tag) {
        return EditActivity.hasFragment(editor.getSupportFragmentManager(), tag);
    }

    /** How far apart the pixels at (x, y) and two further along the stripes' axis are: 255 sharp, near 0 blurred. */
    private static int contrast(Bitmap b, int x, int y, boolean columns) {
        // Pixels two apart in the stripes are always opposite colours. For example x 150 is white
        // (150 % 4 = 2) and x 152 is black, so an untouched picture gives 255.
        return Math.abs(Color.red(b.getPixel(x, y)) - Color.red(columns ? b.getPixel(x + 2, y) : b.getPixel(x, y + 2)));
    }

    private static boolean near(int expected, int pixel) {
        // Alpha is ignored and the three channel differences must sum to under 40; for example,
        // each channel off by 13 gives 39 and passes.
        return Math.abs(Color.red(expected) - Color.red(pixel)) + Math.abs(Color.green(expected) - Color.green(pixel))
                + Math.abs(Color.blue(expected) - Color.blue(pixel)) < 40;
    }

    /**
     * mapPoints rewrites the array in place, and the same array of x, y pairs is returned for use
     * as drag points.
     */
    private static float[] mapped(Matrix matrix, float... points) {
        matrix.mapPoints(points);
        return points;
    }

    // ---- motion ----

    @Test
    public void motionBlursAlongTheStreakAndUndoRestores() throws Exception {
        open(1, 208);
        // Request 208 opens motionFragment directly, with no menu tap.
        assertTrue(shown("motionFragment"));
        driver.seek("sbAmount", 100);
        driver.click("buttonDone");
        assertFalse(shown("motionFragment"));
        // Blurring along x mixes neighbouring columns at (150, 100), so contrast drops below 60;
        // undo brings back exactly 255.
        assertTrue(contrast(editor.currentBitmap, 150, 100, true) < 60);
        driver.click("undoView");
        assertEquals(255, contrast(editor.currentBitmap, 150, 100, true));
    }

    @Test
    public void motionDirectionZeroKeepsRowsSharpAndFortyFiveBlursThem() throws Exception {
        open(2, 208);
        driver.seek("sbAmount", 100);
        driver.click("buttonDone");
        // With the angle untouched the streak runs along the rows, so horizontal stripes stay
        // fully sharp.
        assertEquals(255, contrast(editor.currentBitmap, 150, 100, false));
        // A second open starts a fresh editor and reassigns editor; sbAngle at 100 then turns the
        // streak across the rows and blurs them.
        open(2, 208);
        driver.seek("sbAmount", 100);
        driver.seek("sbAngle", 100);
        driver.click("buttonDone");
        assertTrue(contrast(editor.currentBitmap, 150, 100, false) < 60);
    }

    @Test
    public void motionCancelOfALaunchedToolClosesTheEditorUnchanged() throws Exception {
        open(1, 208);
        driver.seek("sbAmount", 100);
        driver.click("buttonCancel");
        // Cancel of a tool the editor was launched into finishes the editor and adds nothing to
        // the history.
        assertTrue(editor.isFinishing());
        assertEquals(1, editor.historyList.size());
    }

    // ---- liquify ----

    private WarpView warp() {
        return (WarpView) driver.view("warpView");
    }

    /** A drag over the stretch screen from picture x 110 to 190 along y 100. */
    private void push() {
        // Five points 20 picture pixels apart along row 100, mapped through the WarpView matrix to
        // the screen.
        driver.drag("warpView", mapped(warp().matrix, 110, 100, 130, 100, 150, 100, 170, 100, 190, 100));
    }

    @Test
    public void liquifyPushesTheRedHalfIntoTheBlueAndTheEditorTakesIt() throws Exception {
        open(3, 207);
        // Request 207 puts StretchActivity on top of the editor right away.
        assertTrue(driver.activity() instanceof com.filter.pictures.datasource.pack.StretchActivity);
        push();
        driver.click("buttonDone");
        assertSame(editor, driver.activity());
        // Done returns to the same editor with exactly one new history entry.
        assertEquals(2, editor.historyList.size());
        Bitmap result = editor.currentBitmap;
        // (165, 100) lies on the drag path and turns red; (280, 100) past its end and (165, 5) far
        // above it stay blue, so the push stays local.
        assertEquals(Color.RED, result.getPixel(165, 100));
        assertEquals(Color.BLUE, result.getPixel(280, 100));
        assertEquals(Color.BLUE, result.getPixel(165, 5));
    }

    @Test
    public void liquifyUndoRedoAndOriginalStepThroughTheDrags() throws Exception {
        open(3, 207);
        push();
        // warp().bitmap is the working picture inside the stretch screen, not yet the editor's.
        assertEquals(Color.RED, warp().bitmap.getPixel(165, 100));
        driver.click("btnUndo");
        assertEquals(Color.BLUE, warp().bitmap.getPixel(165, 100));
        // The redo after two undos still brings back the single drag.
        driver.click("btnUndo");
        driver.click("btnRedo");
        assertEquals(Color.RED, warp().bitmap.getPixel(165, 100));
        driver.click("btnDemo");
        // btnDemo sets showOriginal, and original keeps the unwarped pixels.
        assertTrue(warp().showOriginal);
        assertEquals(Color.BLUE, warp().original.getPixel(165, 100));
        driver.click("buttonCancel");
        // A tool the editor was launched into: its cancel closes the editor, unchanged.
        assertTrue(editor.isFinishing());
        assertEquals(1, editor.historyList.size());
    }

    // ---- frame ----

    @Test
    public void framePickedFromThePageIsDrawnOverThePictureAndUndoRestores() throws Exception {
        open(0, 103);
        // Item 0 of rcv_data selects a frame; the result keeps the 300 width and the frame colour
        // at the corner, with the centre still blue.
        driver.clickItem("rcv_data", 0);
        driver.click("buttonDone");
        assertFalse(shown("frameFragment"));
        Bitmap result = editor.currentBitmap;
        assertEquals(300, result.getWidth());
        assertTrue(near(0xFFFFD700, result.getPixel(4, 4)));
        assertEquals(Color.BLUE, result.getPixel(150, 100));
        driver.click("undoView");
        assertEquals(Color.BLUE, editor.currentBitmap.getPixel(4, 4));
    }

    @Test
    public void frameDoneWithoutAFrameAndCancelLeaveThePicture() throws Exception {
        open(0, 103);
        // Done with no frame chosen closes the tool without adding a history entry.
        driver.click("buttonDone");
        assertFalse(shown("frameFragment"));
        assertEquals(1, editor.historyList.size());
        open(0, 103);
        driver.clickItem("rcv_data", 1);
        // Unlike the 207 and 208 launches, Cancel with request 103 closes only the tool and leaves
        // the editor open.
        driver.click("buttonCancel");
        assertFalse(shown("frameFragment"));
        assertFalse(editor.isFinishing());
        assertEquals(1, editor.historyList.size());
    }

    // ---- canvas and background ----

    @Test
    public void canvasPutsThePictureOnTheColourThenOnThePickedPicture() throws Exception {
        open(0, 216);
        // The canvas is 300 x 300, so the 200-high picture leaves a band 50 px high above and
        // below it, and (150, 10) is in that band.
        driver.clickItem("rcvColor", 2);
        assertTrue(near(0xFFF44336, ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) driver.view("toolPreview")).getDrawable()).getBitmap().getPixel(150, 10)));
        driver.click("btnPick");
        // btnPick sends ACTION_GET_CONTENT outside the app; AppDriver records it in
        // driver.external.
        assertEquals(android.content.Intent.ACTION_GET_CONTENT, driver.external.get(0).getAction());
        driver.pick(StartTest.image(60, 40, Color.GREEN));
        driver.click("buttonDone");
        Bitmap result = editor.currentBitmap;
        assertEquals(300, result.getHeight());
        // The picked green picture replaces the colour in the band, while (150, 150) is inside the
        // picture, on rows 50..249.
        assertTrue(near(Color.GREEN, result.getPixel(150, 10)));
        assertEquals(Color.BLUE, result.getPixel(150, 150));
        driver.click("undoView");
        // Undo gives back the 200-high picture.
        assertEquals(200, editor.currentBitmap.getHeight());
    }

    @Test
    public void canvasPickGivenUpKeepsTheToolAndAColourReplacesThePickedPicture() throws Exception {
        open(0, 216);
        driver.click("btnPick");
        driver.cancelPick();
        // Giving up the pick keeps the editor open.
        assertFalse(editor.isFinishing());
        assertTrue(shown(""));
        driver.click("btnPick");
        driver.pick(StartTest.image(60, 40, Color.GREEN));
        // Colour 1 (black) tapped after a pick replaces the picked picture in the band.
        driver.clickItem("rcvColor", 1);
        driver.click("buttonDone");
        assertEquals(Color.BLACK, editor.currentBitmap.getPixel(150, 10));
    }

    @Test
    public void backgroundFillCoversTheSquareWithThePictureAndCancelLeavesIt() throws Exception {
        open(0, 104);
        driver.click("btnPick");
        driver.pick(StartTest.image(60, 40, Color.GREEN));
        driver.click("btnFill");
        driver.click("buttonDone");
        assertFalse(shown("backgroundFragment"));
        assertEquals(300, editor.currentBitmap.getHeight());
        // With btnFill, (150, 2) lies in the band a fitted picture would leave, yet it holds the
        // picture's blue.
        assertEquals(Color.BLUE, editor.currentBitmap.getPixel(150, 2));
        open(0, 104);
        driver.click("btnFit");
        // Fit followed by Cancel leaves no history entry and keeps the editor.
        driver.click("buttonCancel");
        assertFalse(shown("backgroundFragment"));
        assertFalse(editor.isFinishing());
        assertEquals(1, editor.historyList.size());
    }

    // ---- border ----

    @Test
    public void borderOfTheChosenWidthAndColourGoesAroundThePicture() throws Exception {
        open(0, 223);
        // sbBorder at 100 gives 30 px a side: 300 + 60 = 360 wide and 200 + 60 = 260 high.
        driver.seek("sbBorder", 100);
        driver.clickItem("rcvColor", 1);
        driver.click("buttonDone");
        Bitmap result = editor.currentBitmap;
        assertEquals(360, result.getWidth());
        assertEquals(260, result.getHeight());
        // (29, 29) is the last border pixel and (30, 30) the picture's first pixel.
        assertEquals(Color.BLACK, result.getPixel(29, 29));
        assertEquals(Color.BLUE, result.getPixel(30, 30));
        driver.click("undoView");
        assertEquals(300, editor.currentBitmap.getWidth());
    }

    // ---- tool (fit) ----

    @Test
    public void toolFitsThePictureOnItsBlurredCopyAndTheEraserShowsTheBlurUnderIt() throws Exception {
        // Request 206 opens fitFragment on the column-stripe picture.
        open(1, 206);
        assertTrue(shown("fitFragment"));
        FitFragment fit = (FitFragment) editor.getSupportFragmentManager().findFragmentByTag("fitFragment");
        // Without the eraser a finger moves the view only.
        driver.drag("fitContainer", mapped(fit.cropView.matrix, 20, 100, 280, 100));
        driver.click("btnEraser");
        // With the eraser on, the stroke along row 200 wipes the picture there.
        driver.drag("fitContainer", mapped(fit.cropView.matrix, 20, 200, 280, 200));
        driver.click("buttonDone");
        assertFalse(shown("fitFragment"));
        Bitmap result = editor.currentBitmap;
        assertEquals(300, result.getHeight());
        // The 300-high result holds the blurred copy at row 20, the sharp picture at row 100, and
        // the blur shown through the erased stroke at row 200.
        assertTrue(contrast(result, 150, 20, true) < 60);
        assertEquals(255, contrast(result, 150, 100, true));
        assertTrue(contrast(result, 150, 200, true) < 60);
    }
}
