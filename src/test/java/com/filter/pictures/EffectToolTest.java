/*
 * Runs the effect tool inside the editor under Robolectric on a generated checkerboard, reaching
 * it from the main menu, from launch requests or from a sticker, then driving its menus, sliders,
 * eraser and buttons through AppDriver. launch writes the picture and starts the editor. open adds
 * the menu click and the 250 ms idle that the tool's delayed set-up needs. photo keeps the
 * starting bitmap for comparisons. Results are judged by edge sharpness across square borders, by
 * colour inversion, and by history size and sameAs against photo.
 */
package com.filter.pictures;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;

import com.filter.pictures.server.EditActivity;
import com.filter.pictures.server.EffectFragment;
import com.filter.pictures.server.reflect.StickerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.ui.misc.PlaceholderFragment;
import stickerview.StickerEditorView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/**
 * The effect tool (issue 7), run as a user runs it: main menu "Effect" or launch requests
 * 2041-2045, the family menu (rcvMenu: FT, BT, blur, GPU, overlay), the item list (rcvFilter), the
 * sliders, the blur eraser, Done by saveMode, Cancel and back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectToolTest {
    private final AppDriver driver = new AppDriver();
    private EditActivity editor;
    /**
     * The bitmap the editor held right after start: the reference for sameAs after undo or cancel
     * and the source pixels for inversion checks.
     */
    private Bitmap photo;

    /**
     * The editor on a 200 x 150 checkerboard of red and blue 10 px squares picked from the gallery
     * (a uri), started with request; with request 0 the tool is opened from the main menu when
     * effect is true. The 200 ms set-up of the tool has run.
     */
    private void open(int request, boolean effect) throws Exception {
        // Main menu position 3 is Effect.
        launch(request);
        if (effect) {
            driver.clickItem("menuList", 3);
        }
        // The idle also runs when effect is false, so a tool opened by a request code gets its 200
        // ms set-up as well.
        driver.idleFor(250);
    }

    /** The editor started with request on the checkerboard; the tool's set-up has not run yet. */
    private void launch(int request) throws Exception {
        Bitmap checker = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        checker.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        for (int y = 0; y < 150; y += 10) {
            // Rows advance by 10 and each row's first red square starts at y % 20, 0 or 10, so the
            // colours alternate like a checkerboard: row 0 is red at x 0 to 9, row 10 at x 10 to
            // 19. 200 x 150 gives 20 columns and 15 rows.
            for (int x = y % 20; x < 200; x += 20) {
                new Canvas(checker).drawRect(x, y, x + 10, y + 10, red);
            }
        }
        // PNG is lossless, so the exact red and blue survive for the sameAs and inversion checks.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "checker.png");
        try (OutputStream out = new FileOutputStream(file)) {
            checker.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The path and fromFile extras make the editor load the checkerboard through its uri.
        editor = (EditActivity) driver.start(StartTest.editorIntent(new File(""), 1, request)
                .putExtra("path", Uri.fromFile(file).toString()).putExtra("fromFile", false));
        // Captured before any edit, so later changes can be compared against it.
        photo = editor.currentBitmap;
    }

    private EffectFragment tool() {
        return (EffectFragment) editor.getSupportFragmentManager().findFragmentByTag("effectFragment");
    }

    private boolean shown() {
        // True while the tool is present; Done and a confirmed Cancel should both make it false.
        return EditActivity.hasFragment(editor.getSupportFragmentManager(), "effectFragment");
    }

    /** The red step across the square edge left of x: near 255 where sharp, small where blurred. */
    private static int edge(Bitmap bitmap, int x, int y) {
        // Squares border every 10 px, so at x = 100 the pixels 99 and 100 fall in squares of
        // different colours and a sharp picture steps by about 255 in red.
        return Math.abs(Color.red(bitmap.getPixel(x - 1, y)) - Color.red(bitmap.getPixel(x, y)));
    }

    private static void assertInverted(int before, int after) {
        // Each inverted channel sums with the original to 255, so the RGB parts sum to 0xFFFFFF
        // (red FF0000 plus 00FFFF); alpha is masked off, and the hex of after is the failure
        // message.
        assertEquals(Integer.toHexString(after), 0xFFFFFF, (before & 0xFFFFFF) + (after & 0xFFFFFF));
    }

    @Test
    public void focalBlurKeepsTheMiddleSharpAndBlursTheEdgesAndUndoRestores() throws Exception {
        open(0, true);
        // Family 2 is blur; item 3 with slider sk4_2 at 10 is the focal blur checked below.
        driver.clickItem("rcvMenu", 2);
        driver.clickItem("rcvFilter", 3);
        driver.seek("sk4_2", 10);
        driver.click("button_done");
        assertFalse(shown());
        assertEquals(2, editor.historyList.size());
        // The middle border stays sharp (step above 200) while the borders at x 10 and 190 are
        // blurred below 150.
        assertTrue(edge(editor.currentBitmap, 100, 75) > 200);
        assertTrue(edge(editor.currentBitmap, 10, 75) < 150);
        assertTrue(edge(editor.currentBitmap, 190, 75) < 150);
        driver.click("undoView");
        assertTrue(editor.currentBitmap.sameAs(photo));
    }

    @Test
    public void negativeOverlayGivesTheInvertedColours() throws Exception {
        open(0, true);
        driver.clickItem("rcvMenu", 4);
        driver.clickItem("rcvFilter", 4);
        driver.click("button_done");
        assertEquals(2, editor.historyList.size());
        assertInverted(photo.getPixel(5, 5), editor.currentBitmap.getPixel(5, 5));
        // (5, 5) lies in a red square and (15, 5) in a blue one, so both colours are checked.
        assertInverted(photo.getPixel(15, 5), editor.currentBitmap.getPixel(15, 5));
    }

    @Test
    public void launchRequestsOpenOneFamilyEach() throws Exception {
        // Requests 2041 to 2045 map, in order, to these modes and first items; only 2041 keeps all
        // five families with rcvMenu visible.
        int[] modes = {0, 2, 1, 4, 5};
        String[] firstItems = {"FT 1", "BT 1", "Blur", "sharpness", "RGB"};
        for (int k = 0; k < 5; k++) {
            open(2041 + k, false);
            EffectFragment tool = tool();
            assertEquals(modes[k], tool.selectedMode);
            assertEquals(firstItems[k], tool.effectAdapter.items.get(0).name);
            assertEquals(k == 0 ? 5 : 1, tool.menuAdapter.getItemCount());
            assertEquals(k == 0 ? View.VISIBLE : View.GONE, driver.view("rcvMenu").getVisibility());
        }
    }

    @Test
    public void effectOnAStickerReturnsTheChangedSticker() throws Exception {
        open(0, false);
        // Position 1 is Sticker; adding the first sticker and pressing ll_effect opens the effect
        // tool for it with saveMode 32.
        driver.clickItem("menuList", 1);
        driver.clickItem("sticker_list", 0);
        StickerFragment stickers = (StickerFragment) editor.getSupportFragmentManager().findFragmentByTag("stickerFragment");
        StickerEditorView sticker = stickers.currentSticker;
        Bitmap before = sticker.stickerBitmap;
        driver.click("ll_effect");
        driver.idleFor(250);
        assertEquals(32, tool().saveMode);
        driver.clickItem("rcvMenu", 4);
        driver.clickItem("rcvFilter", 4);
        driver.click("button_done");
        assertFalse(shown());
        // Done swaps in a new sticker bitmap with the middle pixel inverted and the corner alpha
        // kept, while the picture's history stays at 1.
        assertNotSame(before, sticker.stickerBitmap);
        int middle = before.getWidth() / 2;
        assertInverted(before.getPixel(middle, middle), sticker.stickerBitmap.getPixel(middle, middle));
        assertEquals(Color.alpha(before.getPixel(0, 0)), Color.alpha(sticker.stickerBitmap.getPixel(0, 0)));
        assertEquals(1, editor.historyList.size());
    }

    @Test
    public void eraserTakesTheBlurOffWhereTheFingerWent() throws Exception {
        open(0, true);
        driver.clickItem("rcvMenu", 2);
        driver.click("btnEraser");
        float[] line = {20, 75, 180, 75};
        // The line runs across row 75 in bitmap coordinates; mapPoints moves it into the view's
        // coordinates so the drag crosses those pixels.
        tool().imageEffectView.matrixSetup.mapPoints(line);
        driver.drag("rootView", line);
        driver.click("button_done");
        // Along the finger's path the blur is removed and row 75 stays sharp, while rows 25 and
        // 125 remain blurred below 60.
        assertTrue(edge(editor.currentBitmap, 100, 75) > 200);
        assertTrue(edge(editor.currentBitmap, 100, 25) < 60);
        assertTrue(edge(editor.currentBitmap, 100, 125) < 60);
    }

    @Test
    public void filterFamiliesHandThePictureBackThroughTheGpuStandIns() throws Exception {
        open(0, true);
        EffectFragment tool = tool();
        // the FT list: 105 filters less the 6 bracket ones and 19 more
        assertEquals(80, tool.filterItems.size());
        // No index listed in skipIndices may appear in indexList.
        for (int index : tool.skipIndices) {
            assertFalse(tool.indexList.contains(index));
        }
        driver.clickItem("rcvFilter", 1);
        driver.click("button_done");
        assertEquals(2, editor.historyList.size());
        // Both results are pushed as history entries yet equal photo pixel for pixel.
        assertTrue(editor.currentBitmap.sameAs(photo));
        driver.clickItem("menuList", 3);
        driver.idleFor(250);
        driver.clickItem("rcvMenu", 3);
        driver.clickItem("rcvFilter", 2);
        driver.click("button_done");
        assertEquals(3, editor.historyList.size());
        assertTrue(editor.currentBitmap.sameAs(photo));
    }

    @Test
    public void everyOverlayItemChangesThePicture() throws Exception {
        open(0, true);
        driver.clickItem("rcvMenu", 4);
        EffectFragment tool = tool();
        for (int i = 0; i < tool.effectItems.size(); i++) {
            driver.clickItem("rcvFilter", i);
            // The failure message names the overlay item whose result matched the photo.
            assertFalse(tool.effectItems.get(i).name, tool.overlayEffectView.getResultBitmap().sameAs(photo));
        }
    }

    @Test
    public void cancelAndBackAskFirstAndLeaveThePicture() throws Exception {
        open(0, true);
        driver.clickItem("rcvMenu", 4);
        driver.clickItem("rcvFilter", 4);
        // Cancel asks first; the negative button keeps the tool, then back and the positive button
        // close it with no edit.
        driver.click("button_cancel");
        assertNotNull(driver.dialog());
        driver.click("android:id/button2");
        assertTrue(shown());
        driver.back();
        driver.click("android:id/button1");
        assertFalse(shown());
        assertEquals(1, editor.historyList.size());
        assertTrue(editor.currentBitmap.sameAs(photo));
    }

    @Test
    public void leavingBeforeTheSetUpRanLeavesNoTaskBehind() throws Exception {
        // launch skips the idle, so the 200 ms set-up is still pending when the tool closes;
        // idling afterwards must leave the picture unchanged.
        launch(2041);
        driver.back();
        driver.click("android:id/button1");
        assertFalse(shown());
        driver.idleFor(250);
        assertTrue(editor.currentBitmap.sameAs(photo));
    }

    @Test
    public void aResultForThePhotoScreenGoesToIt() throws Exception {
        open(0, true);
        PlaceholderFragment photoScreen = new PlaceholderFragment();
        editor.getSupportFragmentManager().beginTransaction().add(photoScreen, "photoFragment").commitNow();
        // With a fragment tagged photoFragment present, saveMode 16 sends Done's result to it: its
        // bitmap gets the inverted pixel and the editor's history stays at 1.
        tool().saveMode = 16;
        driver.clickItem("rcvMenu", 4);
        driver.clickItem("rcvFilter", 4);
        driver.click("button_done");
        assertFalse(shown());
        assertEquals(1, editor.historyList.size());
        assertInverted(photo.getPixel(5, 5), photoScreen.bitmap.getPixel(5, 5));
    }
}
