/*
 * Drives the editor's perspective, rotate, free crop and auto enhance tools through the views a
 * user touches, with native graphics so that pixel and alpha values are real. open writes a PNG in
 * one colour with its top-left quarter in another colour and starts EditActivity on its uri with a
 * request code. Code 0 needs a main-menu tap to open a tool, while 214, 203, 105, 202 and 210 open
 * a tool straight away. Tools are found by fragment tag. Results are read from the editor's
 * currentBitmap and from historyList, which starts with one entry and gains one for each applied
 * tool.
 */
package com.filter.pictures;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.filter.pictures.core.EnhanceFragment;
import com.filter.pictures.core.inter.ads.FreeCropFragment;
import com.filter.pictures.metasploit.space.high.PerspectiveFragment;
import com.filter.pictures.server.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Issue 8: perspective, rotate, free crop and auto enhance, run from the editor as a user would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureToolsTest {
    private final AppDriver driver = new AppDriver();
    /**
     * open sets this field and the helpers read it, so open must run before tool, shown or any
     * checks on the editor.
     */
    private EditActivity editor;

    /** A PNG of colour with its top-left quarter in corner, opened in the editor with request. */
    private EditActivity open(int width, int height, int color, int corner, int request) throws Exception {
        // PNG keeps colours exact, unlike JPEG, so pixels can be compared directly with Color
        // constants.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The quarter covers rows 0 to height/2 - 1 and columns 0 to width/2 - 1. For 300 x 200
        // that is x 0..149 and y 0..99.
        for (int y = 0; y < height / 2; y++) {
            for (int x = 0; x < width / 2; x++) {
                bitmap.setPixel(x, y, corner);
            }
        }
        // Every call writes the same file name, so a second open within one test replaces the
        // first picture.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tools.png");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Files.write(file.toPath(), png.toByteArray());
        // A uri, as the gallery gives: a file path decodes through a FileDescriptor native graphics cannot reach.
        editor = (EditActivity) driver.start(StartTest.editorIntent(file, 1, request)
                .putExtra("path", Uri.fromFile(file).toString()).putExtra("fromFile", false));
        // The editor is returned and also kept in the field for the other helpers.
        return editor;
    }

    private <T> T tool(String tag) {
        // This is an unchecked cast to whatever type the caller assigns. It returns null when no
        // fragment has the tag, and a wrong type fails with ClassCastException at the assignment.
        return (T) editor.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private boolean shown(String tag) {
        return EditActivity.hasFragment(editor.getSupportFragmentManager(), tag);
    }

    private static float[] mapped(Matrix matrix, float... points) {
        // Maps picture points to screen points in place and returns the same array. This lets
        // drags be written in picture coordinates whatever the view's zoom and offset.
        matrix.mapPoints(points);
        return points;
    }

    private static int alpha(Bitmap bitmap, int x, int y) {
        return Color.alpha(bitmap.getPixel(x, y));
    }

    private Bitmap shownBitmap(String id) {
        // Gets the bitmap that the ImageView with this id is showing. It fails if the drawable is
        // not a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) driver.view(id)).getDrawable()).getBitmap();
    }

    private String text(String id) {
        return ((TextView) driver.view(id)).getText().toString();
    }

    // ---- perspective ----

    @Test
    public void perspectiveAtPlus20HorizontalReturnsTheWarpedPicture() throws Exception {
        // The picture is one colour, so only transparency can show the warp.
        open(300, 200, Color.RED, Color.RED, 0);
        // Item 7 of the main menu opens the perspective tool.
        driver.clickItem("menuList", 7);
        assertTrue(shown("perspectiveFragment"));
        // A 200 px drag to the left on the wheel reads as +20 degrees.
        driver.drag("horizontalProgressWheelView", 300, 20, 100, 20);
        assertEquals("20 °", text("resetDegree"));
        driver.click("buttonDone");
        assertFalse(shown("perspectiveFragment"));
        // The history holds the opened picture plus the one perspective result.
        assertEquals(2, editor.historyList.size());
        Bitmap result = editor.currentBitmap;
        // The right edge shrinks: its corners are cleared, the left ones stay.
        assertEquals(0, alpha(result, 299, 0));
        assertEquals(0, alpha(result, 299, 199));
        assertEquals(255, alpha(result, 2, 2));
        assertEquals(255, alpha(result, 2, 197));
    }

    @Test
    public void perspectiveAxesKeepTheirOwnTiltAndBothApply() throws Exception {
        // Switching to the vertical axis shows that axis' own value, starting at 0. A 300 px drag
        // to the right then gives -30, and the horizontal axis still holds its 20.
        open(300, 200, Color.RED, Color.RED, 0);
        driver.clickItem("menuList", 7);
        driver.drag("horizontalProgressWheelView", 300, 20, 100, 20);
        driver.click("btnVertical");
        assertEquals("0 °", text("resetDegree"));
        driver.drag("horizontalProgressWheelView", 100, 20, 400, 20);
        assertEquals("-30 °", text("resetDegree"));
        driver.click("btnHorizontal");
        assertEquals("20 °", text("resetDegree"));
        driver.click("buttonDone");
        Bitmap result = editor.currentBitmap;
        // Horizontal +20 shrinks the right edge, vertical -30 the bottom edge.
        assertEquals(0, alpha(result, 299, 0));
        // The bottom-left corner (0, 199) is cleared by the vertical tilt, while a point near the
        // top left stays opaque.
        assertEquals(0, alpha(result, 0, 199));
        assertEquals(255, alpha(result, 5, 5));
    }

    @Test
    public void perspectiveCancelAndBackCloseWithoutAnEdit() throws Exception {
        open(300, 200, Color.RED, Color.RED, 0);
        driver.clickItem("menuList", 7);
        driver.drag("horizontalProgressWheelView", 300, 20, 100, 20);
        // Cancel closes the tool and does not add a history entry.
        driver.click("buttonCancel");
        assertFalse(shown("perspectiveFragment"));
        driver.clickItem("menuList", 7);
        // Back inside the tool asks first, and button1, the positive button, confirms closing.
        driver.back();
        assertNotNull(driver.dialog());
        driver.click("android:id/button1");
        assertFalse(shown("perspectiveFragment"));
        // Neither way of closing added an edit, so only the opened picture is in the history.
        assertEquals(1, editor.historyList.size());
    }

    // ---- rotate ----

    @Test
    public void rotateRightThenDoneSwapsTheSidesAndUndoRestores() throws Exception {
        // Blue with a red top-left quarter, so the turn can be read from where the red ends up.
        open(300, 200, Color.BLUE, Color.RED, 0);
        // panelRotate opens the rotate tool from its own panel rather than the menu list.
        driver.click("panelRotate");
        driver.click("btnRight");
        driver.click("buttonDone");
        // A right turn of 300 x 200 gives 200 x 300. The red quarter (x 0..149, y 0..99) moves to
        // x 100..199, y 0..149, so (190, 10) is red.
        assertEquals(200, editor.currentBitmap.getWidth());
        assertEquals(300, editor.currentBitmap.getHeight());
        // The red top-left quarter is now top right.
        assertEquals(Color.RED, editor.currentBitmap.getPixel(190, 10));
        // Undo puts back the picture as it was opened, with its original size.
        driver.click("undoView");
        assertEquals(300, editor.currentBitmap.getWidth());
        assertEquals(200, editor.currentBitmap.getHeight());
    }

    @Test
    public void rotateTurnsAndFlipsEachMoveTheCornerTheirWay() throws Exception {
        // Request 214 opens the rotate tool straight away, so btnLeft can be clicked without the
        // panel.
        open(300, 200, Color.BLUE, Color.RED, 214);
        driver.click("btnLeft");
        // Left: the top-left quarter goes to the bottom left.
        assertEquals(Color.RED, shownBitmap("imageRoot").getPixel(10, 290));
        // Right cancels out the left turn. The horizontal flip then moves the red to x 150..299,
        // and the vertical flip moves it to y 100..199, so (290, 190) is red and (10, 10) is blue.
        driver.click("btnRight");
        driver.click("btnHorizontal");
        driver.click("btnVertical");
        driver.click("buttonDone");
        Bitmap result = editor.currentBitmap;
        assertEquals(300, result.getWidth());
        assertEquals(Color.RED, result.getPixel(290, 190));
        assertEquals(Color.BLUE, result.getPixel(10, 10));
    }

    // ---- free crop ----

    @Test
    public void freeCropLassoEraseAndDoneGivesATrimmedCutOut() throws Exception {
        open(300, 200, Color.GREEN, Color.GREEN, 0);
        // panelCrop opens the free crop tool, found below by its tag.
        driver.click("panelCrop");
        FreeCropFragment crop = tool("freeCropFragment");
        // A diamond around the middle.
        driver.drag("rl_pick_path", mapped(crop.previewView.matrix, 150, 30, 250, 100, 150, 170, 50, 100));
        // Next cuts the lasso out and shows the eraser bar.
        driver.click("btnNext");
        assertEquals(View.VISIBLE, driver.view("bottom_eraser").getVisibility());
        // An eraser stroke across the middle.
        driver.drag("rl_pick_path", mapped(crop.cropView.matrix, 120, 100, 180, 100));
        // The bounds of what is left are read before done, so the result can be checked to be
        // trimmed to exactly them.
        Bitmap cut = crop.cropView.getCropBitmap();
        int[] bounds = opaqueBounds(cut);
        driver.click("btnDone");
        assertFalse(shown("freeCropFragment"));
        Bitmap result = editor.currentBitmap;
        // The bounds are inclusive: for example, columns 50 to 250 give a width of 201.
        assertEquals(bounds[2] - bounds[0] + 1, result.getWidth());
        assertEquals(bounds[3] - bounds[1] + 1, result.getHeight());
        assertTrue(result.getWidth() < 300 && result.getHeight() < 200);
        int w = result.getWidth() - 1;
        int h = result.getHeight() - 1;
        // All four corners of the box around a diamond lie outside the diamond, so their alphas
        // add up to 0.
        assertEquals(0, alpha(result, 0, 0) + alpha(result, w, 0) + alpha(result, 0, h) + alpha(result, w, h));
        // Picture point (150, 100), moved by the trim offset, lies in the erased stroke. (150, 60)
        // is inside the diamond above the stroke.
        assertTrue(alpha(result, 150 - bounds[0], 100 - bounds[1]) < 10);
        assertTrue(alpha(result, 150 - bounds[0], 60 - bounds[1]) > 245);
    }

    /** The first and last column and row holding a pixel that is not fully transparent. */
    private static int[] opaqueBounds(Bitmap bitmap) {
        // The minimums start past the far edge and the maximums at -1, so a fully transparent
        // bitmap returns {width, height, -1, -1}.
        int[] bounds = {bitmap.getWidth(), bitmap.getHeight(), -1, -1};
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Only the pixel value 0 counts as empty.
                if (bitmap.getPixel(x, y) != 0) {
                    bounds[0] = Math.min(bounds[0], x);
                    bounds[1] = Math.min(bounds[1], y);
                    bounds[2] = Math.max(bounds[2], x);
                    bounds[3] = Math.max(bounds[3], y);
                }
            }
        }
        return bounds;
    }

    @Test
    public void freeCropNextWithoutALassoToastsAndClearForgetsTheLasso() throws Exception {
        // Request 203 opens free crop straight away.
        open(300, 200, Color.GREEN, Color.GREEN, 203);
        FreeCropFragment crop = tool("freeCropFragment");
        // Next with no lasso only shows a toast and keeps the eraser bar hidden.
        driver.click("btnNext");
        assertEquals("Draw on the image to crop", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, driver.view("bottom_eraser").getVisibility());
        driver.drag("rl_pick_path", mapped(crop.previewView.matrix, 150, 30, 250, 100, 150, 170));
        // Clear drops the drawn lasso, so next shows the toast again and no crop view is made.
        driver.click("btnClear");
        // The toast is reset so the second check cannot pass on the first toast.
        ShadowToast.reset();
        driver.click("btnNext");
        assertEquals("Draw on the image to crop", ShadowToast.getTextOfLatestToast());
        assertNull(crop.cropView);
    }

    @Test
    public void freeCropEraserUndoRedoRestoreZoomAndBack() throws Exception {
        open(300, 200, Color.GREEN, Color.GREEN, 105);
        FreeCropFragment crop = tool("freeCropFragment");
        // A square lasso over picture x 100..200, y 50..150.
        driver.drag("rl_pick_path", mapped(crop.previewView.matrix, 100, 50, 200, 50, 200, 150, 100, 150));
        driver.click("btnNext");
        // mask_undo shows once the crop is made, hides after a stroke, and comes back on undo.
        assertEquals(View.VISIBLE, driver.view("mask_undo").getVisibility());
        driver.drag("rl_pick_path", mapped(crop.cropView.matrix, 120, 100, 180, 100));
        assertEquals(View.GONE, driver.view("mask_undo").getVisibility());
        assertTrue(alpha(crop.cropView.getCropBitmap(), 150, 100) < 10);
        // Undo restores the erased pixel at (150, 100), and redo erases it again.
        driver.click("btnUndo");
        assertEquals(255, alpha(crop.cropView.getCropBitmap(), 150, 100));
        assertEquals(View.VISIBLE, driver.view("mask_undo").getVisibility());
        driver.click("btnRedo");
        assertTrue(alpha(crop.cropView.getCropBitmap(), 150, 100) < 10);
        // Redraw brings back the picture outside the lasso too.
        driver.click("btnRedraw");
        // This stroke lies outside the lasso, yet after redraw it paints the picture back in
        // there.
        driver.drag("rl_pick_path", mapped(crop.cropView.matrix, 20, 20, 60, 20));
        assertTrue(alpha(crop.cropView.getCropBitmap(), 40, 20) > 245);
        // Zoom: a finger moves the picture and paints nothing.
        driver.click("btnZoom");
        // The screen x of the picture's origin before the zoom drag.
        float x = mapped(crop.cropView.matrix, 0, 0)[0];
        // This drag is given in raw screen points, not mapped ones, so the picture should move by
        // the same 40 px.
        driver.drag("rl_pick_path", 100, 100, 140, 130);
        assertEquals(x + 40, mapped(crop.cropView.matrix, 0, 0)[0], 0.5f);
        assertEquals(2, crop.cropView.restoreHistory.size());
        // Back leaves the eraser: the preview view is put back in rl_pick_path and the crop view
        // is detached.
        driver.click("btnBack");
        assertEquals(View.INVISIBLE, driver.view("bottom_eraser").getVisibility());
        assertTrue(crop.previewView.getParent() == driver.view("rl_pick_path"));
        assertNull(crop.cropView.getParent());
    }

    @Test
    public void freeCropSlidersAreKeptInSettingEraser() throws Exception {
        // Request 202 opens free crop straight away.
        open(300, 200, Color.GREEN, Color.GREEN, 202);
        FreeCropFragment crop = tool("freeCropFragment");
        driver.drag("rl_pick_path", mapped(crop.previewView.matrix, 100, 50, 200, 50, 200, 150));
        driver.click("btnNext");
        // Moving a slider updates the crop view at once and stores the value in the setting_eraser
        // preferences.
        driver.seek("seek_bar_size", 30);
        driver.seek("seek_bar_hardness", 70);
        assertEquals(30, crop.cropView.strokeWidth);
        assertEquals(70, crop.cropView.hardness);
        assertEquals(30, editor.getSharedPreferences("setting_eraser", Context.MODE_PRIVATE).getInt("size", 0));
        assertEquals(70, editor.getSharedPreferences("setting_eraser", Context.MODE_PRIVATE).getInt("hardness", 0));
        // After leaving the eraser and opening it again, the stored 30 and 70 show in the sliders,
        // the label and the stroke width.
        driver.click("btnBack");
        driver.click("btnNext");
        assertEquals(30, ((SeekBar) driver.view("seek_bar_size")).getProgress());
        assertEquals(70, ((SeekBar) driver.view("seek_bar_hardness")).getProgress());
        assertEquals("30", text("txt_size"));
        assertEquals(30, crop.cropView.strokeWidth);
    }

    // ---- auto enhance ----

    @Test
    public void autoEnhanceReturnsTheAdjustedPictureThroughDone() throws Exception {
        // Request 210 opens auto enhance straight away. Both colours are the same, so the whole
        // picture is rgb(200, 100, 100).
        open(300, 200, Color.rgb(200, 100, 100), Color.rgb(200, 100, 100), 210);
        // Enhance is set to 70, then the saturation tab is set to its maximum of 100.
        driver.seek("sbEnhance", 70);
        driver.click("btnSaturation");
        driver.seek("sbEnhance", 100);
        driver.click("buttonDone");
        assertFalse(shown("enhanceFragment"));
        // Done adds one history entry and closes the enhance fragment.
        assertEquals(2, editor.historyList.size());
        int pixel = editor.currentBitmap.getPixel(150, 150);
        // Saturation 2 pushes red up and green down, away from the grey of the same luminance.
        assertTrue(Color.red(pixel) == 255 && Color.green(pixel) < 90);
    }

    @Test
    public void enhanceTabsKeepTheirOwnSliderValues() throws Exception {
        // The enhance slider tops out at 80. On the saturation tab it becomes 100, starting at 50.
        open(300, 200, Color.GRAY, Color.GRAY, 210);
        SeekBar bar = (SeekBar) driver.view("sbEnhance");
        assertEquals(80, bar.getMax());
        driver.seek("sbEnhance", 70);
        driver.click("btnSaturation");
        assertEquals(100, bar.getMax());
        assertEquals(50, bar.getProgress());
        driver.seek("sbEnhance", 95);
        // Each tab keeps its own progress and label, so switching back shows 70 and then 95 again.
        driver.click("btnEnhance");
        assertEquals(70, bar.getProgress());
        assertEquals("70", text("coutEnhance"));
        driver.click("btnSaturation");
        assertEquals(95, bar.getProgress());
        assertEquals("95", text("coutEnhance"));
    }

    @Test
    public void enhanceSharpensEdgesAndSaturationZeroGivesGrey() throws Exception {
        // Grey 150 with a blue top-left quarter, so x 149 and x 150 on row 10 lie on either side
        // of an edge.
        open(300, 200, Color.rgb(150, 150, 150), Color.rgb(60, 120, 200), 210);
        // Enhance at its maximum of 80.
        driver.seek("sbEnhance", 80);
        Bitmap sharp = shownBitmap("previewImage");
        // Beside the edge the light side gets lighter and the dark side darker; far from it nothing moves.
        assertTrue(Color.red(sharp.getPixel(150, 10)) > 150);
        assertTrue(Color.red(sharp.getPixel(149, 10)) < 60);
        // (250, 150) is 100 px from the quarter's right edge and 50 px from its bottom edge, and
        // keeps its exact value.
        assertEquals(Color.rgb(150, 150, 150), sharp.getPixel(250, 150));
        driver.click("btnSaturation");
        // Saturation 0 leaves only the equal-channel grey. At (10, 10) that is the blue quarter's
        // grey, not the plain 150.
        driver.seek("sbEnhance", 0);
        Bitmap grey = shownBitmap("previewImage");
        int pixel = grey.getPixel(10, 10);
        assertEquals(Color.red(pixel), Color.blue(pixel));
        assertEquals(Color.red(pixel), Color.green(pixel));
        assertFalse(pixel == Color.rgb(150, 150, 150));
    }
}
