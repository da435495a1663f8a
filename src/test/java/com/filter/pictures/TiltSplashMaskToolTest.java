package com.filter.pictures;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.filter.pictures.server.ColorSplashFragment;
import com.filter.pictures.server.EditActivity;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Issue 10: tilt shift (main menu), colour splash (request 215) and mask (request 224), run as a
 * user runs them: fingers over the picture (in its pixels), the tools' buttons and sliders, Done,
 * Cancel, back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TiltSplashMaskToolTest {
    private final AppDriver driver = new AppDriver();
    private EditActivity editor;

    /** The editor on a w x h PNG, opened with request: red, or columns two pixels black, two white. */
    private void open(int w, int h, boolean striped, int request) throws Exception {
        Bitmap picture = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                picture.setPixel(x, y, !striped ? Color.RED : x % 4 < 2 ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tool.png");
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        editor = (EditActivity) driver.start(StartTest.editorIntent(file, 1, request)
                .putExtra("path", Uri.fromFile(file).toString()).putExtra("fromFile", false));
        if (request == 0) {
            driver.clickItem("menuList", 6);
        }
        frame();
    }

    /** The screen shows a frame: the tool views take in what the fingers did when they draw. */
    private void frame() {
        driver.window().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
    }

    private boolean shown(String tag) {
        return EditActivity.hasFragment(editor.getSupportFragmentManager(), tag);
    }

    /** A black and a white column of the stripes apart at (x, y): 255 sharp, near 0 blurred. */
    private static int contrast(Bitmap b, int x, int y) {
        return Math.abs(Color.red(b.getPixel(x, y)) - Color.red(b.getPixel(x + 2, y)));
    }

    /** The stripes at (x, y) are averaged to an opaque mid grey. */
    private static boolean blurred(Bitmap b, int x, int y) {
        int pixel = b.getPixel(x, y);
        return contrast(b, x, y) < 20 && Color.alpha(pixel) == 255 && Math.abs(Color.red(pixel) - 128) < 25;
    }

    private static boolean grey(int pixel) {
        return Math.abs(Color.red(pixel) - Color.green(pixel)) < 10 && Math.abs(Color.red(pixel) - Color.blue(pixel)) < 10;
    }

    private static boolean red(int pixel) {
        return Color.red(pixel) > 200 && Color.green(pixel) < 50;
    }

    private ColorSplashFragment splash() {
        return (ColorSplashFragment) editor.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** What the colour splash or mask tool would hand over now (the screen shows it). */
    private int splashPixel(int x, int y) {
        frame();
        return splash().maskView.getOriginalBitmap().getPixel(x, y);
    }

    private Bitmap done() {
        driver.click("buttonDone");
        return editor.currentBitmap;
    }

    // ---- tilt shift ----

    @Test
    public void tiltShiftLinearReturnsThePictureSharpAlongTheBandAndBlurredAway() throws Exception {
        open(200, 800, true, 0);
        assertTrue(shown("tiltShiftFragment"));
        Bitmap result = done();
        assertFalse(shown("tiltShiftFragment"));
        assertEquals(2, editor.historyList.size());
        assertEquals(255, contrast(result, 100, 400));
        assertTrue(blurred(result, 100, 20));
        assertTrue(blurred(result, 100, 780));
    }

    @Test
    public void draggingInsideTheBandMovesItAndDraggingBelowTowardItNarrowsTheFeather() throws Exception {
        open(200, 800, true, 0);
        driver.drag("focusView", 150, 400, 150, 300, 150, 250);
        // A touch shorter than 300 ms toggles the handles; the band moves and sizes only while they show.
        driver.drag("focusView", 150, 700);
        driver.drag("focusView", 150, 600, 150, 500, 150, 400);
        Bitmap result = done();
        assertEquals(255, contrast(result, 100, 250));
        // 150 px off the band: half sharp with the first feather (300), blurred with 100.
        assertTrue(blurred(result, 100, 400));
    }

    @Test
    public void turningASecondFingerAboutTheFirstTurnsTheBand() throws Exception {
        open(800, 200, true, 0);
        // The first finger holds the band's centre, the second turns 90 degrees about it.
        driver.drag2("focusView", 400, 100, 500, 100, 400, 100, 500, 100, 400, 100, 487, 150,
                400, 100, 450, 187, 400, 100, 400, 200);
        Bitmap result = done();
        assertEquals(255, contrast(result, 400, 10));
        assertTrue(blurred(result, 20, 100));
    }

    @Test
    public void radialKeepsADiscSharpThatDraggingBelowItShrinks() throws Exception {
        open(800, 200, true, 0);
        driver.click("btnRadial");
        driver.drag("focusView", 400, 190, 400, 150, 400, 110);
        Bitmap result = done();
        assertEquals(255, contrast(result, 400, 100));
        // On the band's line, but far from the disc.
        assertTrue(blurred(result, 20, 100));
    }

    @Test
    public void blurAmountZeroLeavesThePictureSharpEverywhere() throws Exception {
        open(200, 800, true, 0);
        driver.seek("blurSeekBar", 0);
        assertEquals(255, contrast(done(), 100, 20));
    }

    @Test
    public void tiltShiftCancelAndConfirmedBackCloseWithoutAnEdit() throws Exception {
        open(200, 800, true, 0);
        driver.click("buttonCancel");
        assertFalse(shown("tiltShiftFragment"));
        driver.clickItem("menuList", 6);
        driver.back();
        assertNotNull(driver.dialog());
        driver.click("android:id/button1");
        assertFalse(shown("tiltShiftFragment"));
        assertEquals(1, editor.historyList.size());
    }

    // ---- colour splash ----

    @Test
    public void colourSplashStrokeReturnsGreyWithColourAlongItAndUndoRestoresTheColour() throws Exception {
        open(200, 200, false, 215);
        driver.drag("mask", 20, 100, 100, 100, 180, 100);
        frame();
        Bitmap result = done();
        assertFalse(shown("colorSplash"));
        assertTrue(red(result.getPixel(100, 100)));
        assertTrue(grey(result.getPixel(100, 10)));
        driver.click("undoView");
        assertTrue(red(editor.currentBitmap.getPixel(100, 10)));
    }

    @Test
    public void undoRedoAndRestoreStepTheStrokesAndUndoStopsAtWhatShowedAtTheSwitch() throws Exception {
        open(200, 200, false, 215);
        driver.drag("mask", 20, 100, 180, 100);
        assertTrue(red(splashPixel(100, 100)));
        assertTrue(driver.view("btnUndo").isEnabled());
        assertFalse(driver.view("btnRedo").isEnabled());
        driver.click("btnUndo");
        assertTrue(grey(splashPixel(100, 100)));
        assertTrue(driver.view("btnRedo").isEnabled());
        driver.click("btnRedo");
        assertTrue(red(splashPixel(100, 100)));
        driver.click("btnRestore");
        driver.drag("mask", 100, 60, 100, 140);
        assertTrue(grey(splashPixel(100, 100)));
        assertTrue(red(splashPixel(30, 100)));
        driver.click("btnUndo");
        assertTrue(red(splashPixel(100, 100)));
        // Back to the brush, undo returns to what showed when it came back.
        driver.click("btnBrush");
        driver.drag("mask", 20, 30, 180, 30);
        driver.click("btnUndo");
        assertTrue(grey(splashPixel(100, 30)));
        assertTrue(red(splashPixel(100, 100)));
    }

    @Test
    public void zoomMovesThePictureInsteadOfPaintingAndTheBrushThenPaintsWhereThePictureIs() throws Exception {
        open(200, 200, false, 215);
        driver.click("btnZoom");
        driver.drag("mask", 20, 100, 180, 100);
        assertTrue(grey(splashPixel(100, 100)));
        // The picture moved 160 px right, so the brush now paints its left edge.
        driver.click("btnBrush");
        driver.drag("mask", 20, 100, 180, 100);
        assertTrue(red(splashPixel(10, 100)));
        assertTrue(grey(splashPixel(100, 100)));
    }

    @Test
    public void sizeAndHardnessSlidersMakeAWideHardStroke() throws Exception {
        open(200, 200, false, 215);
        driver.seek("seekBarSize", 80);
        driver.seek("seek_bar_hardness", 100);
        driver.drag("mask", 20, 100, 180, 100);
        // 36 px off a stroke 80 wide, inside its hard edge (30 wide with a soft edge by default).
        assertTrue(red(splashPixel(100, 136)));
        assertTrue(grey(splashPixel(100, 150)));
    }

    @Test
    public void onAPictureLargerThanTheScreenTheFittedPictureShowsTheStrokeUnderTheFinger() throws Exception {
        open(800, 600, false, 215);
        driver.drag("mask", 100, 300, 400, 300, 700, 300);
        Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        driver.window().draw(new Canvas(screen));
        View mask = driver.view("mask");
        int[] at = new int[2];
        mask.getLocationInWindow(at);
        float scale = mask.getScaleX();
        assertTrue(red(screen.getPixel(at[0] + (int) (400 * scale), at[1] + (int) (300 * scale))));
        assertTrue(grey(screen.getPixel(at[0] + (int) (400 * scale), at[1] + (int) (100 * scale))));
    }

    @Test
    public void colourSplashConfirmedBackClosesWithoutAnEdit() throws Exception {
        open(200, 200, false, 215);
        driver.drag("mask", 20, 100, 180, 100);
        driver.back();
        driver.click("android:id/button1");
        // The editor was opened for this tool, so it closes with it.
        assertTrue(editor.isFinishing());
        assertEquals(1, editor.historyList.size());
    }

    // ---- mask ----

    @Test
    public void maskStrokeGreysThePictureAlongItAndKeepsTheRest() throws Exception {
        open(200, 200, false, 224);
        assertTrue(red(splashPixel(100, 100)));
        driver.drag("mask", 20, 100, 100, 100, 180, 100);
        frame();
        Bitmap result = done();
        assertFalse(shown("maskFragment"));
        assertTrue(grey(result.getPixel(100, 100)));
        assertTrue(red(result.getPixel(100, 10)));
    }

    @Test
    public void maskUndoKeepsTheLast13StrokesAndThenReturnsToTheStart() throws Exception {
        open(200, 200, false, 224);
        driver.seek("seekBarSize", 6);
        for (int i = 0; i < 15; i++) {
            driver.drag("mask", 20, 10 + 12 * i, 180, 10 + 12 * i);
            frame();
        }
        for (int i = 0; i < 12; i++) {
            driver.click("btnUndo");
        }
        // 12 steps back the first three strokes show; the 13th reaches the start.
        assertTrue(grey(splashPixel(100, 34)));
        driver.click("btnUndo");
        assertTrue(red(splashPixel(100, 10)));
        assertTrue(red(splashPixel(100, 34)));
        assertFalse(driver.view("btnUndo").isEnabled());
    }
}
