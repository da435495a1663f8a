/*
 * Tests drive the editor's draw and brush screens through AppDriver as a user would, then check
 * pixels of editor.currentBitmap and the size of editor.historyList. Each test calls open (or
 * openBrush) first, which starts EditActivity on a generated grey photo and sets the editor field
 * that every helper reads. The stroke helpers turn fractions of the picture into the view's own
 * pixels through the screen's matrix and pass them to driver.drag. The assertions use a
 * per-channel tolerance, so they hold for anti-aliased and blended edges.
 */
package com.filter.pictures;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.filter.pictures.server.EditActivity;
import com.filter.pictures.stack.check.helper.BrushFragment;
import com.filter.pictures.stack.plugins.receivers.DrawImageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The draw screen (issue 9: request 225) and the brush screen (the brush-icon entry of the tool
 * grid), run as a user runs them: strokes by finger over the picture, the tool tabs and menus,
 * colours, sliders, undo/redo, Done/Apply, Cancel and back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawBrushToolTest {
    /**
     * Color.GRAY has 0x88 (136) in each channel, the value the blend and threshold checks below
     * are built on.
     */
    private static final int GREY = Color.GRAY;
    /**
     * JUnit makes a new instance for each test, so each test gets an empty activity stack and its
     * own driver.
     */
    private final AppDriver driver = new AppDriver();
    private EditActivity editor;

    /** The editor on a w x h grey photo file, opened with request; the tool's set-up has run. */
    private void open(int w, int h, int request) throws Exception {
        // start settles and returns the top activity, so the cast holds only if this intent's
        // activity stays on top.
        editor = (EditActivity) driver.start(StartTest.editorIntent(StartTest.image(w, h, GREY), 1, request));
        // 250 ms of main-looper time pass and delayed posts run before the test looks at the
        // screen.
        driver.idleFor(250);
    }

    private DrawImageFragment draw() {
        // Returns null when the draw tool is not attached under this tag.
        return (DrawImageFragment) editor.getSupportFragmentManager().findFragmentByTag("drawImageFragment");
    }

    /** The brush screen from the tool grid's brush entry (position 12). */
    private BrushFragment openBrush(int w, int h) throws Exception {
        open(w, h, 0);
        // The grid as the add_style entry shows it (the editor's main menu has no such entry).
        editor.subMenuCard.setVisibility(View.VISIBLE);
        // clickItem scrolls and lays the list out again if the item has no view holder yet.
        driver.clickItem("toolList", 12);
        return brush();
    }

    private BrushFragment brush() {
        // The brush screen is found under this tag.
        return (BrushFragment) editor.getSupportFragmentManager().findFragmentByTag("borderBitmapFragment");
    }

    private boolean shown(String tag) {
        return EditActivity.hasFragment(editor.getSupportFragmentManager(), tag);
    }

    /** A finger over view id through points given as fractions (x, y) of the picture shown under m. */
    private void stroke(String id, Matrix m, float... f) {
        Bitmap picture = editor.currentBitmap;
        float[] p = new float[f.length];
        // f holds x, y pairs, so its length must be even; for a 300 x 200 picture, (0.1, 0.5)
        // becomes (30, 100) before the matrix maps it.
        for (int i = 0; i < f.length; i += 2) {
            p[i] = f[i] * picture.getWidth();
            p[i + 1] = f[i + 1] * picture.getHeight();
        }
        // Maps picture pixels into the view's pixels, which drag expects.
        m.mapPoints(p);
        driver.drag(id, p);
    }

    private void drawStroke(float... f) {
        stroke("rootImage", draw().drawView.canvasMatrix, f);
    }

    private void brushStroke(float... f) {
        stroke("layout", brush().paintView.matrix, f);
    }

    /** Picks pure red on the colour wheel dialog (the rim right of the centre) and presses OK. */
    private void pickRed() {
        View wheel = driver.view("color_wheel");
        // A one-point drag sends a down and an up at the same point, which acts as a tap on the
        // wheel's rim.
        driver.drag("color_wheel", wheel.getWidth() * 0.95f, wheel.getHeight() / 2f);
        // The dialog is the top window, so the driver searches its views for the framework's
        // positive button.
        driver.click("android:id/button1");
    }

    /** The editor's picture at fractions (x, y) of its size. */
    private int at(float x, float y) {
        Bitmap b = editor.currentBitmap;
        // The fractions must stay below 1, or the pixel index runs past the last row or column.
        return b.getPixel((int) (x * b.getWidth()), (int) (y * b.getHeight()));
    }

    private static boolean near(int pixel, int color) {
        // Alpha is not compared, so a pixel passes when each colour channel differs by less than
        // 40.
        return Math.abs(Color.red(pixel) - Color.red(color)) < 40 && Math.abs(Color.green(pixel) - Color.green(color)) < 40
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 40;
    }

    private static void assertNear(int color, int pixel) {
        assertTrue(Integer.toHexString(pixel) + " is not near " + Integer.toHexString(color), near(pixel, color));
    }

    @Test
    public void aRedStrokeDoneGivesRedPixelsAlongItAndTheEditorsUndoRemovesThem() throws Exception {
        open(300, 200, 225);
        driver.click("llDraw");
        pickRed();
        drawStroke(0.1f, 0.5f, 0.9f, 0.5f);
        driver.click("btnDone");
        assertFalse(shown("drawImageFragment"));
        // Two history entries: the opened picture and the drawn one.
        assertEquals(2, editor.historyList.size());
        assertEquals(300, editor.currentBitmap.getWidth());
        // Samples x from 0.15 to about 0.85 in steps of 0.1, all on the stroke at row 100.
        for (float x = 0.15f; x < 0.9f; x += 0.1f) {
            assertNear(Color.RED, at(x, 0.5f));
        }
        assertNear(GREY, at(0.5f, 0.2f));
        driver.click("undoView");
        assertNear(GREY, at(0.5f, 0.5f));
    }

    @Test
    public void theErasedPartOfASecondStrokeStaysClearAfterDone() throws Exception {
        open(300, 200, 225);
        // No colour has been picked yet, so these strokes are expected to come out white.
        drawStroke(0.1f, 0.3f, 0.9f, 0.3f);
        drawStroke(0.1f, 0.6f, 0.9f, 0.6f);
        driver.click("llEraser");
        // This vertical stroke crosses the stroke at 0.6 only at x = 0.5 and does not reach the
        // one at 0.3.
        drawStroke(0.5f, 0.45f, 0.5f, 0.75f);
        driver.click("btnDone");
        assertNear(GREY, at(0.5f, 0.6f));
        assertNear(Color.WHITE, at(0.25f, 0.6f));
        assertNear(Color.WHITE, at(0.5f, 0.3f));
    }

    @Test
    public void undoAndRedoStepThroughTheStrokesAndTheMasksFollow() throws Exception {
        open(300, 200, 225);
        DrawImageFragment f = draw();
        assertEquals(View.VISIBLE, f.maskUndo.getVisibility());
        drawStroke(0.1f, 0.5f, 0.9f, 0.5f);
        assertEquals(View.GONE, f.maskUndo.getVisibility());
        assertEquals(View.VISIBLE, f.maskRedo.getVisibility());
        driver.click("btnUndo");
        assertEquals(View.VISIBLE, f.maskUndo.getVisibility());
        assertEquals(View.GONE, f.maskRedo.getVisibility());
        driver.click("btnRedo");
        driver.click("btnUndo");
        // A new stroke after an undo drops the undone one: redo has nothing left.
        drawStroke(0.1f, 0.2f, 0.9f, 0.2f);
        assertEquals(View.VISIBLE, f.maskRedo.getVisibility());
        // Holding the preview button shows the picture without the strokes.
        View preview = driver.view("BtnPreview");
        // The events go straight to the button with no settle, so the check sees the state while
        // the button is held.
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.INVISIBLE, f.drawView.getVisibility());
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(View.VISIBLE, f.drawView.getVisibility());
        driver.click("btnDone");
        assertNear(GREY, at(0.5f, 0.5f));
        assertNear(Color.WHITE, at(0.5f, 0.2f));
    }

    @Test
    public void sizeAndHardnessSlidersWidenAndSoftenTheStroke() throws Exception {
        open(300, 200, 225);
        drawStroke(0.1f, 0.15f, 0.9f, 0.15f);
        driver.seek("seekBarAmount", 100);
        assertEquals("102", draw().tvAmount.getText().toString());
        drawStroke(0.1f, 0.45f, 0.9f, 0.45f);
        driver.seek("seekBarAmount", 20);
        driver.seek("seekBarAmountHardness", 0);
        drawStroke(0.1f, 0.85f, 0.9f, 0.85f);
        driver.click("btnDone");
        // 22 px wide by default, 102 px after the slider (in the screen's pixels).
        assertNear(GREY, at(0.5f, 0.15f + 20 / 200f));
        assertNear(Color.WHITE, at(0.5f, 0.45f - 20 / 200f));
        // The hard edges go from grey to white in a pixel or two, the soft one over many.
        int hard = 0, soft = 0;
        // Column 150 is the middle of the 300 px picture.
        for (int y = 0; y < 200; y++) {
            int red = Color.red(editor.currentBitmap.getPixel(150, y));
            // Counts the reds strictly between grey (0x88) and white (0xff), the blend at a stroke
            // edge; rows above 130 hold the two hard strokes and the rows below hold the soft one.
            if (red > 0x90 && red < 0xf0) {
                if (y < 130) hard++; else soft++;
            }
        }
        assertTrue(hard + " " + soft, hard <= 6 && soft >= 12);
    }

    @Test
    public void textDoneWritesAcrossTheMiddleAndBackClosesThePanelFirst() throws Exception {
        open(300, 200, 225);
        driver.click("llText");
        assertTrue(shown("textDrawFragment"));
        driver.back();
        assertFalse(shown("textDrawFragment"));
        assertTrue(shown("drawImageFragment"));
        driver.click("llText");
        driver.type("edtTextDraw", "HELLO");
        driver.click("btnTextDrawDone");
        driver.click("btnDone");
        int written = 0;
        for (int x = 0; x < 300; x++) {
            // Row 100 crosses the written text; row 20 must stay grey along its whole width.
            written += near(editor.currentBitmap.getPixel(x, 100), GREY) ? 0 : 1;
            assertNear(GREY, editor.currentBitmap.getPixel(x, 20));
        }
        assertTrue(written > 10);
    }

    @Test
    public void cancelAndBackCloseTheDrawScreenAndKeepThePicture() throws Exception {
        open(300, 200, 225);
        drawStroke(0.1f, 0.5f, 0.9f, 0.5f);
        driver.click("btnBack");
        // Opened straight into the tool, the editor closes with it.
        assertTrue(editor.isFinishing() || driver.activity() != editor);
        assertEquals(1, editor.historyList.size());
        // A new editor is pushed, and with no dialog showing, back goes to its onBackPressed.
        open(300, 200, 225);
        driver.back();
        assertFalse(shown("drawImageFragment"));
        assertEquals(1, editor.historyList.size());
    }

    @Test
    public void shapesGoThroughTheOutlinesThenTheFilledOnes() throws Exception {
        open(300, 200, 225);
        driver.click("llShape");
        // The stroke's ends span the box of the shape, so its centre at x 0.25 shows whether the
        // shape is filled.
        drawStroke(0.05f, 0.1f, 0.45f, 0.9f);
        // Two more clicks move from the outline shape to a filled one.
        driver.click("llShape");
        driver.click("llShape");
        drawStroke(0.55f, 0.1f, 0.95f, 0.9f);
        driver.click("btnDone");
        assertNear(GREY, at(0.25f, 0.5f));
        assertNear(Color.WHITE, at(0.75f, 0.5f));
        boolean outline = false;
        // Looks for the outline's white edge between the box's left side and its centre at mid
        // height.
        for (float x = 0.05f; x < 0.25f; x += 0.005f) {
            outline |= near(at(x, 0.5f), Color.WHITE);
        }
        assertTrue(outline);
    }

    @Test
    public void brushPaintsAndApplyReturnsThePictureAtItsOriginalSize() throws Exception {
        // A picture larger than the screen checks that Apply gives back the full 600 x 400 size.
        openBrush(600, 400);
        brushStroke(0.1f, 0.5f, 0.9f, 0.5f);
        driver.click("buttonApply");
        assertFalse(shown("borderBitmapFragment"));
        assertEquals(2, editor.historyList.size());
        assertEquals(600, editor.currentBitmap.getWidth());
        assertEquals(400, editor.currentBitmap.getHeight());
        assertFalse(near(at(0.5f, 0.5f), GREY));
        assertNear(GREY, at(0.5f, 0.2f));
    }

    @Test
    public void brushToolsColoursOpacityEraserAndUndo() throws Exception {
        openBrush(300, 200);
        driver.clickItem("rcvMenu", 0);
        driver.clickItem("rcvColor", 2);
        brushStroke(0.1f, 0.2f, 0.9f, 0.2f);
        driver.clickItem("rcvMenu", 1);
        driver.click("btnPicker");
        pickRed();
        brushStroke(0.1f, 0.4f, 0.9f, 0.4f);
        driver.clickItem("rcvMenu", 2);
        driver.clickItem("rcvColor", 8);
        brushStroke(0.1f, 0.6f, 0.9f, 0.6f);
        driver.clickItem("rcvMenu", 0);
        driver.seek("skbOpacity", 50);
        brushStroke(0.1f, 0.8f, 0.9f, 0.8f);
        driver.clickItem("rcvMenu", 4);
        // This eraser stroke crosses the first stroke at x 0.5; the undo and redo after it leave
        // it in place, so that point stays grey.
        brushStroke(0.5f, 0.1f, 0.5f, 0.3f);
        driver.click("btnUndo");
        driver.click("btnRedo");
        driver.click("buttonApply");
        assertNear(Color.parseColor("#F44336"), at(0.3f, 0.2f));
        assertNear(GREY, at(0.5f, 0.2f));
        int red = 0, grey = 0;
        // 120 samples along row 80; the counts show both the red dashes and the grey gaps between
        // them.
        for (float x = 0.2f; x < 0.8f; x += 0.005f) {
            red += near(at(x, 0.4f), Color.RED) ? 1 : 0;
            grey += near(at(x, 0.4f), GREY) ? 1 : 0;
        }
        assertTrue("dashes and gaps " + red + " " + grey, red > 10 && grey > 10);
        // Light: a white core in a glow of the colour.
        assertNear(Color.WHITE, at(0.3f, 0.6f));
        // Five rows below the centre of the stroke at row 120, outside the white core.
        assertNear(Color.parseColor("#4CAF50"), at(0.3f, 0.6f + 5 / 200f));
        // White at half opacity over grey.
        assertNear(Color.rgb(195, 195, 195), at(0.3f, 0.8f));
    }

    @Test
    public void backOnTheBrushScreenAsksBeforeClosing() throws Exception {
        openBrush(300, 200);
        brushStroke(0.1f, 0.5f, 0.9f, 0.5f);
        driver.back();
        assertNotNull(driver.dialog());
        // The dialog's positive button closes the brush screen without applying, so the history
        // keeps its single entry.
        driver.click("android:id/button1");
        assertFalse(shown("borderBitmapFragment"));
        assertEquals(1, editor.historyList.size());
    }
}
