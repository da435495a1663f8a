/*
 * Drives the photo editor under Robolectric with native graphics, tool by tool, as a user would.
 * Each test writes a synthetic photo to the cache directory and starts EditActivity through
 * AppDriver with a request code. It then taps menu items, list items, seek bars and buttons by
 * view name and reads editor.currentBitmap and editor.historyList. open sets editor and photo, the
 * first history entry, and menu, tool, shown and assertUndoRestores all read editor, so open has
 * to run first.
 */
package com.filter.pictures;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.filter.pictures.metasploit.space.CutActivity;
import com.filter.pictures.server.EditActivity;
import com.filter.pictures.server.FilterFragment;
import com.filter.pictures.server.adapter.layout.OverlayImagesView;
import com.filter.pictures.server.reflect.StickerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import stickerview.StickerEditorView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Issue 11: Filter, Adjust, Overlay images, LUT filter and Cutout, run from the editor as a user
 * runs them, on a 200 x 150 photo of BACK with a SUBJECT square at 70..130 x 45..105.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class FilterToolsTest {
    /**
     * BACK fills the photo and SUBJECT the inner square; the expected colours in the checks below
     * are worked out from these channel values.
     */
    private static final int BACK = 0xFF4080C0, SUBJECT = 0xFFC04020;
    /**
     * JUnit builds a new instance of the class for each test method, so every test gets its own
     * driver, editor and photo.
     */
    private final AppDriver driver = new AppDriver();
    private EditActivity editor;
    private Bitmap photo;

    /** The editor on the photo picked from the gallery (a uri), started with request. */
    private void open(int request) throws Exception {
        // The loops stop before 105 and 130, so the square covers x 70..129 and y 45..104; (10,
        // 10) is BACK and (100, 75) is SUBJECT.
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(BACK);
        for (int y = 45; y < 105; y++) {
            for (int x = 70; x < 130; x++) {
                bitmap.setPixel(x, y, SUBJECT);
            }
        }
        // PNG is lossless, so the colours arrive unchanged, which the exact assertEquals(BACK,
        // ...) in the overlay test relies on.
        open(request, bitmap, Bitmap.CompressFormat.PNG);
    }

    /** The editor on bitmap, saved in format and picked from the gallery, started with request. */
    private void open(int request, Bitmap bitmap, Bitmap.CompressFormat format) throws Exception {
        // The name follows the format, e.g. "filter.png", and each call overwrites the same file,
        // so a second open in one test replaces the picture.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "filter." + format.name().toLowerCase());
        try (OutputStream out = new FileOutputStream(file)) {
            // The quality of 90 only matters for JPEG; Android ignores it for PNG.
            bitmap.compress(format, 90, out);
        }
        // The picture reaches the editor only through the "path" extra as a file uri; fromFile
        // false marks it as a gallery pick.
        driver.start(StartTest.editorIntent(new File(""), 1, request)
                .putExtra("path", Uri.fromFile(file).toString()).putExtra("fromFile", false));
        // The cut-out editor may be on top of it.
        for (ActivityController<?> started : driver.stack) {
            // Every EditActivity in driver.stack is assigned in turn, so the last one listed wins.
            if (started.get() instanceof EditActivity) {
                editor = (EditActivity) started.get();
            }
        }
        // Entry 0 of the history is the picture as loaded, before any tool ran; sameAs checks
        // compare against it.
        photo = editor.historyList.get(0);
        // Idles past the loading delay so work posted while the editor starts has run before the
        // first tap.
        driver.idleFor(250);
    }

    /** Taps the main menu's item at position; the loading dialog goes after 200 ms. */
    private void menu(int position) {
        // The tests use position 0 for Filter, 1 for stickers, 4 for overlay images and 5 for
        // Adjust.
        driver.clickItem("menuList", position);
        // 250 ms is longer than the 200 ms dialog delay, so the tool is up before the next tap.
        driver.idleFor(250);
    }

    /**
     * An unchecked cast: an unknown tag gives null, and a fragment of another type fails with
     * ClassCastException where the caller assigns it.
     */
    private <T> T tool(String tag) {
        return (T) editor.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private boolean shown(String tag) {
        return EditActivity.hasFragment(editor.getSupportFragmentManager(), tag);
    }

    /**
     * Checks all four 8-bit channels, alpha included at shift 24, each within 3. For example
     * 0xFF8DCDFF against 0xFF8ECCFF passes, because red and green each differ by 1.
     */
    private static void assertColor(String what, int expected, int actual) {
        for (int shift = 0; shift <= 24; shift += 8) {
            assertTrue(what + ": " + Integer.toHexString(actual), Math.abs((expected >>> shift & 0xFF) - (actual >>> shift & 0xFF)) < 4);
        }
    }

    /** Done changed the picture as checked, and undo gives the photo back. */
    private void assertUndoRestores() {
        // Two entries means the original plus exactly one result from Done.
        assertEquals(2, editor.historyList.size());
        driver.click("undoView");
        // sameAs compares size, config and every pixel, so the undo has to give back the photo
        // exactly.
        assertTrue(editor.currentBitmap.sameAs(photo));
    }

    @Test
    public void filterPreviewsTheTappedFilterAndDoneGivesItsColours() throws Exception {
        open(0);
        menu(0);
        FilterFragment filter = tool("filterFragment");
        // Item 7 is the inverted preview: 255 minus each BACK channel turns 0x40, 0x80, 0xC0 into
        // 0xBF, 0x7F, 0x3F.
        assertEquals(8, ((RecyclerView) driver.view("filterList")).getAdapter().getItemCount());
        assertColor("inverted preview", 0xFFBF7F3F, filter.previews.get(7).getPixel(5, 5));
        driver.clickItem("filterList", 1);
        // Tapping filter 1 changes only previewBitmap to grey (equal channels); currentBitmap
        // stays the photo until Done.
        int grey = filter.previewBitmap.getPixel(10, 10);
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
        assertTrue(editor.currentBitmap.sameAs(photo));
        driver.click("buttonDone");
        assertFalse(shown("filterFragment"));
        // Done commits the same pixels the preview showed, so the values match exactly.
        assertEquals(grey, editor.currentBitmap.getPixel(10, 10));
        assertUndoRestores();
    }

    @Test
    public void lutFilterAtRequest217MapsThePictureThroughTheTappedTable() throws Exception {
        // Request 217 opens the editor straight in the LUT form of filterFragment, with no menu
        // tap; list index 2 is "warm".
        open(217);
        FilterFragment lut = tool("filterFragment");
        assertEquals("[cool, sepia, warm]", lut.names.toString());
        driver.clickItem("filterList", 2);
        driver.click("buttonDone");
        // The warm table: red + 30, blue - 30, from the nearest entry of 64 steps.
        assertColor("warm", 0xFF5F82A4, editor.currentBitmap.getPixel(10, 10));
        // BACK becomes 0x40 + 30 = 0x5E red and 0xC0 - 30 = 0xA2 blue, and SUBJECT becomes 0xDE
        // red and blue clamped at 0. Each differs from the expected value by at most 2, which is
        // inside assertColor's tolerance.
        assertColor("warm", 0xFFE04102, editor.currentBitmap.getPixel(100, 75));
        assertUndoRestores();
    }

    @Test
    public void adjustWithBrightnessUpGivesABrighterPicture() throws Exception {
        open(0);
        // Position 5 opens adjustFragment.
        menu(5);
        driver.seek("seekBrightness", 80);
        driver.click("adjustDone");
        assertFalse(shown("adjustFragment"));
        // 30 steps up add 77 to each channel.
        assertColor("brighter", 0xFF8DCDFF, editor.currentBitmap.getPixel(10, 10));
        assertUndoRestores();
    }

    @Test
    public void adjustOnAStickerReturnsTheAdjustedStickerToTheStickerTool() throws Exception {
        open(0);
        menu(1);
        // Draws the whole window once into an offscreen canvas the size of the configured 480 x
        // 800 screen before the sticker list is tapped.
        driver.window().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        driver.clickItem("sticker_list", 0);
        StickerFragment stickers = tool("stickerFragment");
        StickerEditorView sticker = stickers.currentSticker;
        // The sample at (64, 64) is taken before the adjust, to show the sticker itself changed
        // and not just the photo.
        int before = sticker.getSavedStickerBitmap().getPixel(64, 64);
        driver.click("ll_adjust");
        // Saturation 0 should leave the sticker grey, which the red == green check after Done
        // tests.
        driver.seek("seekSaturation", 0);
        driver.click("adjustDone");
        assertFalse(shown("adjustFragment"));
        assertTrue(shown("stickerFragment"));
        int after = sticker.getSavedStickerBitmap().getPixel(64, 64);
        assertTrue(Integer.toHexString(after), after != before && Color.red(after) == Color.green(after));
        // Corner pixel (1, 1) stays fully transparent, so the adjust keeps the sticker's alpha.
        assertEquals(0, Color.alpha(sticker.getSavedStickerBitmap().getPixel(1, 1)));
        // Adjusting a sticker goes back to the sticker tool and adds nothing to the editor's
        // history.
        assertEquals(1, editor.historyList.size());
    }

    @Test
    public void overlayImageShowsWhereItWasMovedAndScaledAtItsOpacity() throws Exception {
        open(0);
        menu(4);
        driver.click("btnAddImage");
        // pick answers the gallery request with a 100 x 100 green image, which becomes the
        // selected layer.
        driver.pick(StartTest.image(100, 100, Color.GREEN));
        OverlayImagesView view = (OverlayImagesView) driver.view("overlayView");
        StickerEditorView layer = view.selectedLayer();
        float[] centre = {layer.centerPoint.x, layer.centerPoint.y};
        float scale = layer.getScale();
        // Moves the layer 120 px left through a midpoint; the centre it ends at is read again when
        // the points are mapped below.
        driver.drag("overlayView", centre[0], centre[1], centre[0] - 60, centre[1], centre[0] - 120, centre[1]);
        float[] corner = layer.corners[2];
        // Dragging corner 2 outwards by 40 px in x and y must grow the scale by more than 1.2
        // times.
        driver.drag("overlayView", corner[0], corner[1], corner[0] + 20, corner[1] + 20, corner[0] + 40, corner[1] + 40);
        assertTrue(layer.getScale() > scale * 1.2f);
        driver.seek("seekOpacity", 50);
        driver.click("buttonDone");
        assertFalse(shown("overlayFragment"));
        Matrix toPhoto = new Matrix();
        // fitMatrix maps photo pixels to the view, so its inverse turns view points into photo
        // pixels.
        view.fitMatrix.invert(toPhoto);
        // The second point is at view x 470, near the right edge, well clear of the layer that was
        // moved left.
        float[] at = {layer.centerPoint.x, layer.centerPoint.y, 470, layer.centerPoint.y};
        toPhoto.mapPoints(at);
        // Half green over the background where the image was put, the photo elsewhere.
        assertColor("overlay", 0xFF20BF60, editor.currentBitmap.getPixel((int) at[0], (int) at[1]));
        assertEquals(BACK, editor.currentBitmap.getPixel((int) at[2], (int) at[3]));
        assertUndoRestores();
    }

    @Test
    public void cancelAndBackLeaveThePicture() throws Exception {
        open(0);
        menu(0);
        driver.clickItem("filterList", 7);
        driver.click("buttonCancel");
        menu(5);
        driver.seek("seekBrightness", 100);
        // Back on a changed Adjust opens a dialog, and android:id/button1 is its positive button.
        driver.back();
        assertNotNull(driver.dialog());
        driver.click("android:id/button1");
        menu(0);
        driver.back();
        driver.click("android:id/button1");
        menu(4);
        driver.click("btnAddImage");
        driver.pick(StartTest.image(100, 100, Color.GREEN));
        driver.click("buttonCancel");
        // Cancel, Back and a cancelled overlay leave none of the three tool fragments and no new
        // history entry.
        for (String tag : new String[]{"filterFragment", "adjustFragment", "overlayFragment"}) {
            assertFalse(tag, shown(tag));
        }
        assertEquals(1, editor.historyList.size());
        assertTrue(editor.currentBitmap.sameAs(photo));
        // Opened by a launch request, the editor goes with the tool.
        open(201);
        driver.click("buttonCancel");
        assertTrue(editor.isFinishing());
    }

    @Test
    public void cutoutAtRequest106MakesTheBackgroundOfAPhotoTransparentAndTheBrushesRefineIt() throws Exception {
        // A JPEG photo: four coloured quarters, each touching the border, around a white disc.
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int[] quarters = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int i = 0; i < 4; i++) {
            paint.setColor(quarters[i]);
            // i % 2 picks the column and i / 2 the row: red top left, green top right, blue bottom
            // left, yellow bottom right, each 100 x 75.
            canvas.drawRect(i % 2 * 100, i / 2 * 75, i % 2 * 100 + 100, i / 2 * 75 + 75, paint);
        }
        paint.setColor(Color.WHITE);
        // The disc has radius 40 around (100, 75), so it also covers (100, 50), which is 25 px
        // above the centre.
        canvas.drawCircle(100, 75, 40, paint);
        // JPEG is lossy, so colours and edges arrive slightly changed, not as drawn.
        open(106, bitmap, Bitmap.CompressFormat.JPEG);
        // Request 106 puts CutActivity on top of the editor.
        CutActivity cut = (CutActivity) driver.activity();
        float[] p = {100, 50, 10, 10};
        // p holds (100, 50) inside the disc and (10, 10) in the red quarter, mapped in place to
        // screen coordinates.
        cut.cropView.matrix.mapPoints(p);
        // A 16 px stroke through (100, 50) with the starting brush clears that part of the disc.
        driver.drag("cutContainer", p[0], p[1] - 8, p[0], p[1] + 8);
        driver.click("btnRedraw");
        // After btnRedraw, a 1 px stroke at (10, 10) brings back that pixel of the background.
        driver.drag("cutContainer", p[2], p[3], p[2] + 1, p[3]);
        driver.click("buttonDone");
        assertEquals(editor, driver.activity());
        Bitmap out = editor.currentBitmap;
        // (190, 140) is in the yellow quarter, which touches the border, so it is cut away; (100,
        // 75) is the kept disc.
        assertEquals(0, Color.alpha(out.getPixel(190, 140)));
        assertEquals(255, Color.alpha(out.getPixel(100, 75)));
        // These two checks show what the two strokes did: (100, 50) erased and (10, 10) restored.
        assertEquals(0, Color.alpha(out.getPixel(100, 50)));
        assertEquals(255, Color.alpha(out.getPixel(10, 10)));
        assertUndoRestores();
    }

    @Test
    public void cancelledCutoutKeepsThePictureOrClosesTheEditorLaunchedAt232() throws Exception {
        // Cancelling the cut-out opened by request 106 goes back to the editor with the history
        // unchanged.
        open(106);
        driver.click("buttonCancel");
        assertEquals(editor, driver.activity());
        assertEquals(1, editor.historyList.size());
        // Opened with 232, Back in the cut-out finishes the editor underneath.
        open(232);
        driver.back();
        assertTrue(editor.isFinishing());
    }
}
