/*
 * Drives the sticker tool inside EditActivity on a 400 x 400 white photo through taps, drags and
 * pinches, with native graphics so rendered pixels can be checked. open starts the editor: request
 * 0 then taps menu item 1, while 102 and 218 open the tool straight away. It then renders the
 * window once onto a 480 x 800 canvas so the photo view gets its bounds. pick adds a sticker from
 * the picker and returns it as the selected one. Touches are given in the tool's screen
 * coordinates, and at maps such a point back through the inverse of editorView.startMatrix and the
 * output-to-tool bitmap ratio to read the result under it.
 */
package com.filter.pictures;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.filter.pictures.server.EditActivity;
import com.filter.pictures.server.EffectFragment;
import com.filter.pictures.server.reflect.StickerFragment;
import com.filter.pictures.services.presenter.gui.AdjustFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stickerview.StickerEditorView;
import stickerview.StickerEraserView;
import utils.MatrixUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Issue 5: the sticker tool, driven from the editor as a user would. On the 480 x 800 screen the
 * photo (400 x 400) shows at 0..480 x 160..640, and a picked sticker of 128 px shows 192 px wide,
 * centred at (240, 400).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerToolTest {
    /**
     * Expected sticker colours, always compared with tolerance through assertColor.
     */
    private static final int GREEN = 0xFF43A047, RED = 0xFFE53935;
    private final AppDriver driver = new AppDriver();
    /**
     * open sets this field; has and tool read it.
     */
    private EditActivity editor;

    /** The editor on a white photo with the sticker tool open (request 0: by the main menu). */
    private StickerFragment open(int request) throws Exception {
        editor = (EditActivity) driver.start(StartTest.editorIntent(StartTest.image(400, 400, Color.WHITE), 1, request));
        // Only request 0 needs the main menu tap to reach the tool.
        if (request == 0) {
            driver.clickItem("menuList", 1);
        }
        // The screen shows (the photo view takes the bounds it must cover at its first draw).
        driver.window().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        return tool();
    }

    private boolean has(String tag) {
        return EditActivity.hasFragment(editor.getSupportFragmentManager(), tag);
    }

    private StickerFragment tool() {
        // Returns null once the tool has closed.
        return (StickerFragment) editor.getSupportFragmentManager().findFragmentByTag("stickerFragment");
    }

    /** Taps the picture at position of the picker: the new sticker, selected. */
    private StickerEditorView pick(int position) {
        // Tapping a picker item adds a sticker and makes it current, so currentSticker is the new
        // one.
        driver.clickItem("sticker_list", position);
        return tool().currentSticker;
    }

    /** A finger on the tool's screen through the points. */
    private void touch(float... points) {
        // All touches go to fragmentContainer, the tool's own screen.
        driver.drag("fragmentContainer", points);
    }

    private boolean shows(String id) {
        return driver.view(id).getVisibility() == View.VISIBLE;
    }

    /** A pixel of the sticker's bitmap as shown. */
    private static int shown(StickerEditorView sticker, int x, int y) {
        // Reads the sticker's own bitmap with its edits applied. It is 128 px square, so (64, 64)
        // is its middle.
        return sticker.getSavedStickerBitmap().getPixel(x, y);
    }

    /** The pixel of the rendered picture under the screen point (x, y) of the tool. */
    private static int at(Bitmap out, StickerFragment tool, float x, float y) {
        Matrix inverse = new Matrix();
        // startMatrix maps photo points to the screen, so its inverse turns a screen point back
        // into a photo point.
        tool.editorView.startMatrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        // For example, with the photo fitted at 1.2 from y 160, screen (240, 400) maps to photo
        // (200, 200), then scale fits it to the output size. The int cast truncates.
        float scale = out.getWidth() / (float) tool.imageBitmap.getWidth();
        return out.getPixel((int) (p[0] * scale), (int) (p[1] * scale));
    }

    private static void assertColor(String what, int expected, int actual) {
        // Checks each 8-bit channel in turn (shift 0 blue, 8 green, 16 red, 24 alpha) and allows a
        // difference of up to 23. The message shows the actual colour in hex.
        for (int shift = 0; shift <= 24; shift += 8) {
            assertTrue(what + ": " + Integer.toHexString(actual), Math.abs((expected >>> shift & 0xFF) - (actual >>> shift & 0xFF)) < 24);
        }
    }

    @Test
    public void opensFromTheMenuAndRequests102And218OnThePictureWithThePicker() throws Exception {
        // Each request starts a new editor.
        for (int request : new int[]{0, 102, 218}) {
            StickerFragment tool = open(request);
            // The tool works on the same currentBitmap object, not a copy.
            assertSame(editor.currentBitmap, tool.imageBitmap);
            assertTrue(shows("layout_bottom_sticker"));
            assertEquals(7, ((RecyclerView) driver.view("sticker_list")).getAdapter().getItemCount());
        }
    }

    @Test
    public void thePhotoPansAndZoomsWithItsStickersAndSnapsBack() throws Exception {
        StickerFragment tool = open(0);
        StickerEditorView sticker = pick(0);
        // The nine matrix values; MTRANS_X is the horizontal shift.
        float[] photo = new float[9];
        // Panned right while the photo still covers the middle of the screen, then too far.
        touch(240, 560, 265, 560, 290, 560);
        // The first drag moves 50 px, and the sticker at 240 moves with it to 290.
        tool.imageMatrix.getValues(photo);
        assertEquals(50, photo[Matrix.MTRANS_X], 0.5);
        assertEquals(290, sticker.centerPoint.x, 1);
        touch(290, 560, 370, 560, 440, 560);
        // Once the overly long drag settles, both the shift and the sticker are back where the
        // first drag left them.
        driver.idleFor(300);
        tool.imageMatrix.getValues(photo);
        assertEquals(50, photo[Matrix.MTRANS_X], 0.5);
        assertEquals(290, sticker.centerPoint.x, 1);
        driver.pinch("fragmentContainer", 240, 560, 200, 300);
        float zoom = MatrixUtils.getScale(tool.imageMatrix);
        assertTrue(zoom > 1.3);
        // The sticker shows at 1.5 (192 / 128) while the photo fits at 1.2 (480 / 400). The
        // sticker scales with the photo, which gives 1.5 × zoom / 1.2.
        assertEquals(1.5 * zoom / 1.2, sticker.getScale(), 0.02);
        // Pinched below the fitted size, it grows back to it.
        driver.pinch("fragmentContainer", 240, 560, 300, 190);
        driver.idleFor(300);
        // The fitted scale 1.2 comes back, and the sticker's 1.5 with it.
        assertEquals(1.2, MatrixUtils.getScale(tool.imageMatrix), 0.01);
        assertEquals(1.5, sticker.getScale(), 0.02);
        // Two fingers on a sticker scale it alone.
        driver.pinch("fragmentContainer", sticker.centerPoint.x, sticker.centerPoint.y, 180, 360);
        assertTrue(sticker.getScale() > 2);
        // The photo's scale stays at 1.2 while only the sticker grows.
        assertEquals(1.2, MatrixUtils.getScale(tool.imageMatrix), 0.01);
    }

    @Test
    public void thePickerTogglesAndTapsSelectAndDeselect() throws Exception {
        StickerFragment tool = open(0);
        // The first tap hides the picker, and the second shows it again.
        driver.click("btn_shop_sticker");
        driver.idleFor(200);
        assertFalse(shows("layout_bottom_sticker"));
        driver.click("btn_shop_sticker");
        assertTrue(shows("layout_bottom_sticker"));
        StickerEditorView sticker = pick(0);
        // Picking closes the picker and shows the option menu for the selected sticker.
        assertFalse(shows("layout_bottom_sticker"));
        assertTrue(shows("ll_option_menu") && sticker.viewSelected);
        // (420, 200) is off the 192 px sticker centred at (240, 400), so the tap clears the
        // selection.
        touch(420, 200);
        assertNull(tool.currentSticker);
        assertFalse(shows("ll_option_menu") || sticker.viewSelected);
        // A tap on the sticker selects it again.
        touch(240, 400);
        assertSame(sticker, tool.currentSticker);
        assertTrue(shows("ll_option_menu"));
    }

    @Test
    public void aDoubleTapCopiesAndTheHandlesMoveScaleTurnFlipAndDelete() throws Exception {
        StickerFragment tool = open(0);
        StickerEditorView sticker = pick(0);
        // Two taps 100 ms apart on the sticker make a double tap. It adds a copy 100 px to the
        // right, at 340, and selects the copy.
        touch(240, 400);
        driver.idleFor(100);
        touch(240, 400);
        StickerEditorView copy = tool.currentSticker;
        assertEquals(2, tool.stickerLayout.getChildCount());
        assertTrue(copy.viewSelected && !sticker.viewSelected);
        assertEquals(340, copy.centerPoint.x, 1);
        // The copy is dragged 50 px down, to y 450.
        touch(340, 400, 340, 425, 340, 450);
        assertEquals(450, copy.centerPoint.y, 1);
        // The resize handle (bottom-right, 136 px from the centre at 45 degrees) to 96 px at 0.
        touch(436, 546, 440, 500, 436, 450);
        // The handle's distance drops from 136 (96√2) to 96, so the scale becomes 1.5 / √2 ≈ 1.06.
        // Moving from 45 degrees to 0 turns the sticker -45 degrees.
        assertEquals(1.5 / Math.sqrt(2), copy.getScale(), 0.02);
        assertEquals(-45, copy.rotationDegrees, 1);
        assertEquals(244, copy.corners[0][0], 1);
        // The corners[1] handle mirrors the sticker about its centre x 340, so corner 0 moves from
        // 244 to 436.
        touch(copy.corners[1][0], copy.corners[1][1]);
        assertEquals(436, copy.corners[0][0], 1);
        // The corners[0] handle deletes the sticker and leaves nothing selected.
        touch(copy.corners[0][0], copy.corners[0][1]);
        assertEquals(1, tool.stickerLayout.getChildCount());
        assertNull(tool.currentSticker);
        assertFalse(shows("ll_option_menu"));
    }

    @Test
    public void twoStickersSetAndErasedAreDrawnByDoneAndUndoRemovesThem() throws Exception {
        StickerFragment tool = open(0);
        StickerEditorView square = pick(1);
        // The picker is opened again for a second pick.
        driver.click("btn_shop_sticker");
        StickerEditorView bar = pick(6);
        // The bar (192 x 96 on screen) moved up-left by (-120, -110), half opaque, turned right.
        touch(240, 400, 180, 345, 120, 290);
        // Opacity 128 on a 0..255 range, about half.
        driver.click("ll_transparent");
        driver.seek("skb_sticker_opacity", 128);
        driver.click("doneTransparent");
        // A right turn makes the 192 x 96 bar 96 wide and 192 high.
        driver.click("ll_rotate");
        driver.click("buttonRotateRight");
        driver.click("doneRotate");
        // A tap on the square selects it; a stroke across its middle erases a band.
        touch(300, 470);
        assertSame(square, tool.currentSticker);
        driver.click("ll_eraser");
        // A stroke across the square's middle row, erased as a band.
        touch(150, 400, 240, 400, 330, 400);
        driver.click("done_eraser");
        // Done draws both stickers into the photo and closes the tool.
        driver.click("buttonDone");

        assertFalse(has("stickerFragment"));
        assertEquals(2, editor.historyList.size());
        Bitmap out = editor.currentBitmap;
        int halfTeal = 0xFF7FC4BD;
        assertColor("bar, half opaque", halfTeal, at(out, tool, 120, 290));
        // (120, 210) is 80 px above the bar's centre (120, 290), so it falls inside only once the
        // bar stands upright.
        assertColor("bar, turned", halfTeal, at(out, tool, 120, 210));
        // (190, 290) is 70 px right of the centre, which is inside the unturned bar but outside
        // the turned one.
        assertColor("beside the turned bar", Color.WHITE, at(out, tool, 190, 290));
        // The square spans y 304..496 around 400, so 340 and 470 are inside it and outside the
        // erased band.
        assertColor("square", GREEN, at(out, tool, 240, 340));
        assertColor("square", GREEN, at(out, tool, 300, 470));
        assertColor("erased band", Color.WHITE, at(out, tool, 240, 400));

        // Undo removes the whole sticker result, so the photo is white there again.
        driver.click("undoView");
        assertEquals(1, editor.historyList.size());
        assertColor("after undo", Color.WHITE, at(editor.currentBitmap, tool, 240, 340));
    }

    @Test
    public void opacityRotateFlipAndBlurChangeTheSticker() throws Exception {
        open(0);
        StickerEditorView sticker = pick(0);
        driver.click("ll_transparent");
        driver.seek("skb_sticker_opacity", 20);
        assertEquals(255, sticker.getBitmapAlpha());
        driver.seek("skb_sticker_opacity", 100);
        assertEquals(100, sticker.getBitmapAlpha());
        // Back inside an option closes it first, here putting the opacity back.
        driver.back();
        assertEquals(255, sticker.getBitmapAlpha());
        assertTrue(has("stickerFragment") && shows("ll_option_menu"));

        driver.click("ll_rotate");
        // Corner 0 starts at (144, 304), and the left turn takes it to (144, 496).
        driver.click("buttonRotateLeft");
        assertEquals(144, sticker.corners[0][0], 1);
        assertEquals(496, sticker.corners[0][1], 1);
        // The flips mirror about the centre (240, 400): y 496 becomes 304, then x 144 becomes 336.
        driver.click("buttonVertical");
        assertEquals(304, sticker.corners[0][1], 1);
        driver.click("buttonHorizontal");
        assertEquals(336, sticker.corners[0][0], 1);
        driver.click("doneRotate");
        assertTrue(shows("ll_option_menu"));

        driver.click("ll_blur");
        driver.seek("sb_blur", 40);
        assertEquals(10, sticker.getBlurSticker());
        // (64, 2) is 2 px inside the bitmap's top edge, where the blur mixes in transparency.
        int edge = shown(sticker, 64, 2);
        assertTrue(Color.alpha(edge) > 60 && Color.alpha(edge) < 200);
        assertColor("middle", RED, shown(sticker, 64, 64));
        driver.click("doneBlur");
        assertTrue(shows("ll_option_menu"));
        // A tool started on the blurred sticker (here the eraser) takes the blur into its result once.
        driver.click("ll_eraser");
        driver.click("done_eraser");
        // Once the blur is taken into the bitmap, its level is back at 0 and the edge pixel is
        // unchanged.
        assertEquals(0, sticker.getBlurSticker());
        assertEquals(edge, shown(sticker, 64, 2));
    }

    @Test
    public void theColourListAndTheWheelFillTheSticker() throws Exception {
        open(0);
        StickerEditorView sticker = pick(0);
        // The colour options panel replaces the option menu.
        driver.click("ll_color");
        assertTrue(shows("ll_option_color"));
        driver.clickItem("reColor", 3);
        assertColor("palette", 0xFFF44336, shown(sticker, 64, 64));
        // (1, 1) stays transparent, so recolouring fills only the sticker's shape.
        assertEquals(0, Color.alpha(shown(sticker, 1, 1)));
        driver.click("btn_picker");
        View wheel = driver.view("color_wheel");
        // A drag from the wheel's centre to 95% of its width along the middle row, confirmed by
        // button1.
        driver.drag("color_wheel", wheel.getWidth() / 2f, wheel.getHeight() / 2f, wheel.getWidth() * 0.95f, wheel.getHeight() / 2f);
        driver.click("android:id/button1");
        assertEquals(Color.RED, shown(sticker, 64, 64));
        // Item 0 brings back the sticker's own colours.
        driver.clickItem("reColor", 0);
        assertColor("own colours", RED, shown(sticker, 64, 64));
        driver.click("btn_back_color");
        assertTrue(shows("ll_option_menu") && !shows("ll_option_color"));
    }

    @Test
    public void skewResetsAndApplies() throws Exception {
        StickerFragment tool = open(0);
        StickerEditorView sticker = pick(1);
        driver.click("ll_skew");
        // Moving the bottom-right handle at (336, 496) by 60 screen px moves dstPoints[4] by 60 /
        // 1.5 = 40 bitmap px: 128 becomes 168.
        touch(336, 496, 366, 526, 396, 556);
        assertEquals(168, tool.skewSticker.dstPoints[4], 1);
        driver.click("reset_skew");
        assertEquals(128, tool.skewSticker.dstPoints[4], 1);
        touch(336, 496, 366, 526, 396, 556);
        // Done bakes the skew into a 168 px wide bitmap and ends skew mode.
        driver.click("done_skew");
        assertNull(tool.skewSticker);
        assertEquals(168, sticker.stickerBitmap.getWidth());
        assertColor("stretched corner", GREEN, shown(sticker, 140, 140));
        assertTrue(shows("ll_option_menu"));
        // Back in the skew keeps it too.
        driver.click("ll_skew");
        // A further 24 px drag adds 24 / 1.5 = 16, and back keeps it: 168 + 16 = 184.
        touch(396, 556, 420, 580);
        driver.back();
        assertNull(tool.skewSticker);
        assertEquals(184, sticker.stickerBitmap.getWidth(), 1);
    }

    @Test
    public void theEraserErasesRedrawsZoomsUndoesAndKeepsItsSettings() throws Exception {
        StickerFragment tool = open(0);
        StickerEditorView sticker = pick(1);
        // Kept to check that back restores the very same bitmap object.
        Bitmap before = sticker.stickerBitmap;
        driver.click("ll_eraser");
        StickerEraserView eraser = tool.eraserView;
        driver.seek("seekBarSize", 80);
        driver.seek("seek_bar_hardness", 100);
        assertEquals(20, eraser.getSizeEraser());
        // Undo is disabled until the first stroke.
        assertFalse(driver.view("buttonUndo").isEnabled());
        touch(150, 400, 240, 400, 330, 400);
        // The stroke crosses the sticker's middle, so (64, 64) is erased.
        assertEquals(0, Color.alpha(eraser.drawBitmap.getPixel(64, 64)));
        driver.click("buttonUndo");
        assertEquals(255, Color.alpha(eraser.drawBitmap.getPixel(64, 64)));
        assertFalse(driver.view("buttonUndo").isEnabled());
        driver.click("buttonRedo");
        assertFalse(driver.view("buttonRedo").isEnabled());
        assertEquals(0, Color.alpha(eraser.drawBitmap.getPixel(64, 64)));
        // Redraw paints the sticker back along the same stroke.
        driver.click("imvReDrawll");
        touch(150, 400, 240, 400, 330, 400);
        assertColor("drawn back", GREEN, eraser.drawBitmap.getPixel(64, 64));
        driver.click("btZoom");
        // In zoom mode, a 40 px drag moves drawMatrix and paints nothing. (8, 24) lies under the
        // drag and stays opaque.
        touch(150, 340, 190, 340);
        assertEquals(255, Color.alpha(eraser.drawBitmap.getPixel(8, 24)));
        float[] moved = new float[9];
        eraser.drawMatrix.getValues(moved);
        assertEquals(40, moved[Matrix.MTRANS_X], 1);
        // Back leaves the eraser without keeping its work.
        driver.back();
        assertNull(tool.eraserView);
        assertSame(before, sticker.stickerBitmap);
        assertEquals(255, sticker.getBitmapAlpha());
        assertTrue(has("stickerFragment") && shows("ll_option_menu"));
        // The size and hardness were kept in the "setting" preferences.
        driver.click("ll_eraser");
        // The settings survive closing the eraser and are read again when it reopens.
        assertEquals(80, ((android.widget.SeekBar) driver.view("seekBarSize")).getProgress());
        assertEquals(100, tool.eraserView.getHardness());
    }

    @Test
    public void theEffectToolChangesTheSelectedStickerAndComesBack() throws Exception {
        StickerFragment tool = open(0);
        StickerEditorView sticker = pick(0);
        driver.click("ll_effect");
        EffectFragment effect = (EffectFragment) editor.getSupportFragmentManager().findFragmentByTag("effectFragment");
        // The effect tool works on the sticker's shown bitmap object.
        assertSame(sticker.getSavedStickerBitmap(), effect.sourceBitmap);
        driver.idleFor(300);
        // Item 4 of the effect menu, then filter 4.
        driver.clickItem("rcvMenu", 4);
        driver.clickItem("rcvFilter", 4);
        driver.click("button_done");
        assertFalse(has("effectFragment"));
        assertTrue(has("stickerFragment") && shows("ll_option_menu"));
        assertSame(sticker, tool.currentSticker);
        assertColor("negative", 0xFF1AC6CA, shown(sticker, 64, 64));
        // The filter changes the sticker's pixels but leaves its transparent corner alone.
        assertEquals(0, Color.alpha(shown(sticker, 1, 1)));
    }

    @Test
    public void adjustOnTheSelectedStickerChangesItOrBacksOut() throws Exception {
        open(0);
        StickerEditorView sticker = pick(0);
        driver.click("ll_adjust");
        AdjustFragment adjust = (AdjustFragment) editor.getSupportFragmentManager().findFragmentByTag("adjustFragment");
        assertEquals(25, adjust.toolType);
        // Adjust gets the sticker's shown bitmap object.
        assertSame(sticker.getSavedStickerBitmap(), adjust.sourceBitmap);
        // Back asks first, and button1 leaves adjust with the sticker unchanged.
        driver.back();
        driver.click("android:id/button1");
        assertFalse(has("adjustFragment"));
        assertTrue(has("stickerFragment") && shows("ll_option_menu"));
        assertColor("kept", RED, shown(sticker, 64, 64));
        driver.click("ll_adjust");
        // Saturation 0 makes the sticker grey, with equal channels.
        driver.seek("seekSaturation", 0);
        driver.click("adjustDone");
        assertFalse(has("adjustFragment"));
        assertTrue(shows("ll_option_menu"));
        int grey = shown(sticker, 64, 64);
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
    }

    @Test
    public void stickersKeepTheirPlaceOnThePhotoWhenItWasPannedBeforeDone() throws Exception {
        StickerFragment tool = open(0);
        pick(0);
        // The photo is panned 50 px before the second pick, so the stickers are placed relative to
        // different photo positions.
        touch(240, 540, 265, 540, 290, 540);
        driver.click("btn_shop_sticker");
        pick(1);
        driver.click("buttonDone");
        // Photo points (260, 200) and (95, 200): the circle picked at the middle before the pan,
        // and the square picked at the middle after it.
        assertColor("circle", RED, at(editor.currentBitmap, tool, 312, 400));
        assertColor("square", GREEN, at(editor.currentBitmap, tool, 114, 400));
    }

    @Test
    public void cancelAndBackAskBeforeClosingAndDropTheStickers() throws Exception {
        open(0);
        // With the picker open, back only closes the picker.
        driver.back();
        assertFalse(shows("layout_bottom_sticker"));
        driver.click("btn_shop_sticker");
        pick(0);
        // With a sticker placed, back asks first, and button2 keeps the tool open.
        driver.back();
        assertNotNull(driver.dialog());
        driver.click("android:id/button2");
        assertTrue(has("stickerFragment"));
        // Cancel asks as well, and button1 closes the tool without adding an edit.
        driver.click("buttonCancel");
        driver.click("android:id/button1");
        assertFalse(has("stickerFragment"));
        assertEquals(1, editor.historyList.size());
        // Opened by request 218, the editor goes with the tool.
        open(218);
        driver.click("buttonCancel");
        driver.click("android:id/button1");
        // Either state passes, because the editor may already be destroyed by the time it is
        // checked.
        assertTrue(editor.isFinishing() || editor.isDestroyed());
    }
}
