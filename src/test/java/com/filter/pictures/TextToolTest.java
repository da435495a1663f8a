/*
 * Robolectric tests that drive the editor's text tool end to end through AppDriver, which clicks,
 * types, drags and seeks views by their id names. Each test first calls open(), which sets the
 * shared driver, editor and tool fields, then adds texts with newText(). Tests then check the
 * sticker layer, a text's TextData or canvas matrix, or the bitmap that Done writes back to the
 * editor. To check that bitmap, onPicture() maps a text's frame from layer coordinates into
 * picture coordinates, and count() tallies the pixels of one colour inside it.
 */
package com.filter.pictures;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.bramerel.editor.sticker.TextData;
import com.filter.pictures.datasource.pack.TextFragment;
import com.filter.pictures.server.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.IntPredicate;

import textview.TextStickerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: the text tool, from the editor's main menu or request 219, through the app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextToolTest {
    /**
     * Loose channel thresholds rather than exact colours, so blended or antialiased pixels still
     * match; for example (200, 40, 40) passes RED.
     */
    private static final IntPredicate RED = p -> Color.red(p) > 180 && Color.green(p) < 80 && Color.blue(p) < 80;
    private static final IntPredicate WHITE = p -> Color.red(p) > 200 && Color.green(p) > 200 && Color.blue(p) > 200;
    private static final IntPredicate BLUE = p -> Color.red(p) < 40 && Color.green(p) < 40 && Color.blue(p) > 200;

    /**
     * Set by open() and null until it runs, so every test calls open() before any helper.
     */
    private AppDriver driver;
    private EditActivity editor;
    private TextFragment tool;

    /** A blue 300x300 picture in the editor, then its text tool: from the main menu (0) or as request 219. */
    private TextFragment open(int request) throws Exception {
        driver = new AppDriver();
        // As the gallery gives it, a uri (a file path needs LEGACY graphics here).
        File file = StartTest.image(300, 300, Color.BLUE);
        // The picture reaches the editor as a uri string under "path", with "fromFile" false, and
        // the request code rides on the intent.
        editor = (EditActivity) driver.start(StartTest.editorIntent(file, 1, request)
                .putExtra("path", Uri.fromFile(file).toString()).putExtra("fromFile", false));
        // Only request 0 opens the tool by hand, through item 2 of menuList; the 219 tests expect
        // the tool to be added already when open() returns.
        if (request == 0) {
            driver.clickItem("menuList", 2);
        }
        // The same tag lookup returns null once Done has closed the tool, which later tests
        // assert.
        tool = (TextFragment) editor.getSupportFragmentManager().findFragmentByTag("textFragment");
        return tool;
    }

    /**
     * Adds a text and returns the tool's selection, so it relies on a new text being selected once
     * btnBack closes the typing view.
     */
    private TextStickerView newText(String message) {
        driver.click("btnNewText");
        driver.type("tvNoiDungText", message);
        driver.click("btnBack");
        return tool.selectedText;
    }

    /** The frame of a text on the layer: top left, top right, bottom right, bottom left. */
    private static float[] corners(TextStickerView text) {
        // The content rect is refreshed before the corners are mapped, so the corners follow the
        // latest text and matrix. The clone keeps the returned array fixed when the text later
        // moves.
        text.updateContentRect();
        text.mapCorners();
        return text.corners.clone();
    }

    private static float[] centre(TextStickerView text) {
        float[] c = corners(text);
        // Midpoint of the diagonal from top left (0,1) to bottom right (4,5), which stays the
        // centre when the text is turned; corners (10,20) and (110,60) give (60,40).
        return new float[]{(c[0] + c[4]) / 2, (c[1] + c[5]) / 2};
    }

    private static float[] matrix(TextStickerView text) {
        float[] v = new float[9];
        // Nine values in Matrix order, read with indices such as MTRANS_X and MSKEW_Y.
        text.getTextData().canvasMatrix.getValues(v);
        return v;
    }

    /** A text's frame on the layer, as a rectangle of the picture Done makes at size side x side. */
    private RectF onPicture(TextStickerView text, int side) {
        float[] c = corners(text);
        RectF box = new RectF(c[0], c[1], c[4], c[5]);
        Matrix toPicture = new Matrix();
        // The inverse of imageMatrix takes layer points back to the 300x300 picture, and the
        // post-scale then fits the size Done produced; side 600 doubles every coordinate.
        tool.imageMatrix.invert(toPicture);
        toPicture.postScale(side / 300f, side / 300f);
        toPicture.mapRect(box);
        return box;
    }

    private static int count(Bitmap bitmap, RectF box, IntPredicate colour) {
        int n = 0;
        // Rows and columns are clamped to the bitmap, so a box partly outside counts only its
        // inside pixels and a box wholly outside gives 0. The int loop variable is compared with
        // the float edge, so a box ending at 10.5 still includes row 10.
        for (int y = Math.max(0, (int) box.top); y < Math.min(bitmap.getHeight(), box.bottom); y++) {
            for (int x = Math.max(0, (int) box.left); x < Math.min(bitmap.getWidth(), box.right); x++) {
                n += colour.test(bitmap.getPixel(x, y)) ? 1 : 0;
            }
        }
        return n;
    }

    /** Picks pure red on the wheel of the colour dialog: the rim, right of the centre. */
    private void pickRed() {
        driver.click("colorMenu");
        View wheel = driver.view("color_wheel");
        // A drag at 95% of the width and half the height lands near the rim to the right of the
        // centre. The dialog's positive button1 then confirms the pick.
        driver.drag("color_wheel", wheel.getWidth() * 0.95f, wheel.getHeight() / 2f);
        driver.click("android:id/button1");
    }

    @Test
    public void openFromTheMenuAndATypedTextAppearsAsASelectedSticker() throws Exception {
        open(0);
        assertTrue(driver.view("stickerLayer").isShown());
        assertSame(editor.currentBitmap, tool.sourceBitmap);
        TextStickerView hello = newText("Hello");
        assertEquals(1, tool.stickerLayer.getChildCount());
        assertEquals("Hello", hello.getTextData().message);
        assertTrue(hello.showBorder);
        assertTrue(driver.view("llMenuBottom").isShown());
    }

    @Test
    public void aTextIsMovedByDraggingItAndScaledAndTurnedByItsCornerHandle() throws Exception {
        open(0);
        TextStickerView text = newText("Hello");
        float[] c = centre(text);
        // A three-point drag from the centre. The asserts expect the translation to equal the
        // final offset (30, -60), so they hold only if a new text starts untranslated.
        driver.drag("stickerLayer", c[0], c[1], c[0] + 20, c[1] - 40, c[0] + 30, c[1] - 60);
        assertEquals(30f, matrix(text)[Matrix.MTRANS_X], 0.01f);
        assertEquals(-60f, matrix(text)[Matrix.MTRANS_Y], 0.01f);

        // The handle is dragged to twice its distance from the centre, a quarter turn on.
        float[] k = corners(text);
        c = centre(text);
        // (dx, dy) runs from the centre to the bottom-right handle, and (-dy, dx) is that vector
        // turned a quarter. With dx 50 and dy 20, the drag passes (cx-20, cy+50) and ends at
        // (cx-40, cy+100), twice as far from the centre.
        float dx = k[4] - c[0], dy = k[5] - c[1];
        driver.drag("stickerLayer", k[4], k[5], c[0] - dy, c[1] + dx, c[0] - 2 * dy, c[1] + 2 * dx);
        float[] v = matrix(text);
        // For scale s and angle θ, MSCALE_X is s·cosθ and MSKEW_Y is s·sinθ, so hypot recovers 2
        // and atan2 recovers 90 degrees.
        assertEquals(2.0, Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]), 0.01);
        assertEquals(90.0, Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X])), 0.5);
    }

    @Test
    public void aTextIsDuplicatedDeletedReselectedAndEditedAgain() throws Exception {
        open(0);
        TextStickerView hello = newText("Hello");
        // Duplicate, like the layer buttons, is pressed after btnExtends.
        driver.click("btnExtends");
        driver.click("btnDuplicate");
        assertEquals(2, tool.stickerLayer.getChildCount());
        TextStickerView copy = (TextStickerView) tool.stickerLayer.getChildAt(1);
        assertSame(copy, tool.selectedText);
        assertEquals("Hello", copy.getTextData().message);
        // The copy is expected 40 px to the right of the original, and the original loses its
        // border as the selection moves to the copy.
        assertEquals(40f, matrix(copy)[Matrix.MTRANS_X] - matrix(hello)[Matrix.MTRANS_X], 0.01f);
        assertFalse(hello.showBorder);

        float[] k = corners(copy);
        // A single-point drag is a tap; a tap on the copy's top-left corner is expected to delete
        // it and leave nothing selected.
        driver.drag("stickerLayer", k[0], k[1]);
        assertEquals(1, tool.stickerLayer.getChildCount());
        assertNull(tool.selectedText);

        float[] c = centre(hello);
        // A tap on the centre reselects the text and loads its message into the edit field, where
        // typing then rewrites the TextData.
        driver.drag("stickerLayer", c[0], c[1]);
        assertSame(hello, tool.selectedText);
        assertEquals("Hello", ((EditText) driver.view("tvNoiDungText")).getText().toString());
        driver.type("tvNoiDungText", "Hi");
        assertEquals("Hi", hello.getTextData().message);

        // A touch beside every text ends the selection and hides the text menus.
        driver.drag("stickerLayer", 2, 2);
        assertNull(tool.selectedText);
        assertFalse(hello.showBorder);
        assertFalse(driver.view("llMenuBottom").isShown());
    }

    @Test
    public void eachMenuChangesTheSelectedText() throws Exception {
        open(0);
        TextData data = newText("Hello").getTextData();
        driver.clickItem("fontRecycler", 1);
        assertSame(tool.fontAdapter.getTypeface(tool.fontNames[1]), data.textPaint.getTypeface());
        pickRed();
        assertTrue(RED.test(data.textPaint.getColor()));
        driver.click("strokeMenu");
        // The expected numbers pin the seek-bar mapping only at these points: stroke 50 gives
        // width 10, blur 20 gives 10, opacity 128 gives alpha 128.
        driver.seek("strokeSeekBar", 50);
        driver.clickItem("groupColor", 3);
        assertEquals(10f, data.strokeWidth, 0.01f);
        assertEquals(0xFFE91E63, data.strokeColor);
        driver.click("shadowMenu");
        driver.seek("blurSeekBar", 20);
        driver.clickItem("sizeRecycler", 4);
        assertEquals(10f, data.blurShadow, 0.01f);
        assertEquals(0xFF9C27B0, data.shadowColor);
        // Checked again after the shadow colour is picked, so the shadow menu must leave this
        // non-default outline colour alone.
        assertEquals(0xFFE91E63, data.strokeColor);
        driver.click("opacityMenu");
        driver.seek("opacitySeekBar", 128);
        assertEquals(128, data.alphaOpacity);
        driver.click("spacingMenu");
        driver.seek("seekLetterSpacing", 50);
        driver.seek("seekLineHeight", 50);
        // Both spacing bars at 50 give letter spacing 0.5 and line height 35.
        assertEquals(0.5f, data.textPaint.getLetterSpacing(), 0.001f);
        assertEquals(35f, data.lineHeight, 0.01f);
        driver.click("alignMenu");
        // One click on the align menu moves to CENTER, and the menu's label follows.
        assertEquals(Paint.Align.CENTER, data.textPaint.getTextAlign());
        assertEquals("Center", tool.alignMenu.getTextView().getText().toString());
        driver.click("styleMenu");
        driver.clickItem("styleRecycler", 2);
        assertEquals(0xFFF44336, data.getBackgroundColorFinal());
        driver.click("rotateMenu");
        assertTrue(driver.view("rotatePanel").isShown());
    }

    @Test
    public void doneDrawsBothWordsWhereTheyWerePutAndUndoRemovesThem() throws Exception {
        open(0);
        RectF picture = new RectF(0, 0, 300, 300);
        // The picture's frame on the layer, so texts can be dropped 60 px above and below its
        // centre without their boxes overlapping.
        tool.imageMatrix.mapRect(picture);
        TextStickerView hello = newText("Hello");
        driver.clickItem("fontRecycler", 2);
        pickRed();
        driver.click("strokeMenu");
        driver.seek("strokeSeekBar", 30);
        float[] c = centre(hello);
        driver.drag("stickerLayer", c[0], c[1], picture.centerX(), picture.centerY() + 60);
        TextStickerView world = newText("World");
        c = centre(world);
        driver.drag("stickerLayer", c[0], c[1], c[0], c[1] - 30, picture.centerX(), picture.centerY() - 60);
        driver.click("buttonDone");

        Bitmap done = editor.currentBitmap;
        assertEquals(done.getWidth(), done.getHeight());
        RectF helloBox = onPicture(hello, done.getWidth());
        RectF worldBox = onPicture(world, done.getWidth());
        // The Hello box must hold more than 200 red pixels. The World box, coloured only by
        // default, must hold white ones and no red, so each style stays with its own text.
        assertTrue(count(done, helloBox, RED) > 200);
        assertTrue(count(done, worldBox, WHITE) > 200);
        assertEquals(0, count(done, worldBox, RED));
        // A corner pixel away from both texts stays the original blue.
        assertTrue(BLUE.test(done.getPixel(5, 5)));
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("textFragment"));

        driver.click("undoView");
        Bitmap undone = editor.currentBitmap;
        assertEquals(300, undone.getWidth());
        // negate() counts every pixel that is not blue, so zero means undo restored the plain
        // 300-wide blue picture.
        assertEquals(0, count(undone, new RectF(0, 0, 300, 300), BLUE.negate()));
    }

    @Test
    public void doneWithNoTextLeavesThePictureAsItWas() throws Exception {
        open(0);
        Bitmap before = editor.currentBitmap;
        driver.click("buttonDone");
        // sameAs compares pixels, so an empty Done must leave the bitmap unchanged even if the
        // object changes.
        assertTrue(before.sameAs(editor.currentBitmap));
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("textFragment"));
    }

    @Test
    public void cancelAndBackAskFirstAndCloseTheToolWithoutAnEdit() throws Exception {
        open(0);
        newText("Hello");
        driver.click("buttonCancel");
        assertNotNull(driver.dialog());
        // The negative button2 dismisses the question and keeps the tool. A later Back raises it
        // again, and the positive button1 then closes the tool with history still at one entry.
        driver.click("android:id/button2");
        assertNull(driver.dialog());
        assertTrue(tool.isAdded());
        driver.back();
        driver.click("android:id/button1");
        assertFalse(tool.isAdded());
        assertEquals(1, editor.historyList.size());
    }

    @Test
    public void request219OpensTheToolAndDoneShowsTheTextedPictureAfterTheProgress() throws Exception {
        open(219);
        assertTrue(tool.isAdded());
        newText("Hello");
        driver.click("buttonDone");
        // Idles the main looper for 200 ms so the progress step after Done can finish before its
        // view and the history are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, editor.progressView.getVisibility());
        assertEquals(2, editor.historyList.size());
        assertFalse(tool.isAdded());
    }

    @Test
    public void request219CancelConfirmedLeavesTheEditor() throws Exception {
        open(219);
        driver.click("buttonCancel");
        driver.click("android:id/button1");
        // Under request 219, a confirmed cancel finishes the whole editor, not just the tool.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void layerButtonsMoveTheSelectedTextDownAndUpToTheEnds() throws Exception {
        open(0);
        newText("Hello");
        TextStickerView world = newText("World");
        driver.click("btnExtends");
        // World was added last and sits at index 1; one press moves it to 0. A second press at the
        // bottom only toasts "Lowest". Two presses up then reach index 1 and toast "Highest".
        driver.click("btnMoveDown");
        assertSame(world, tool.stickerLayer.getChildAt(0));
        driver.click("btnMoveDown");
        assertEquals("Lowest", ShadowToast.getTextOfLatestToast());
        assertSame(world, tool.stickerLayer.getChildAt(0));
        driver.click("btnMoveUp");
        driver.click("btnMoveUp");
        assertEquals("Highest", ShadowToast.getTextOfLatestToast());
        assertSame(world, tool.stickerLayer.getChildAt(1));
    }

    @Test
    public void shadowMenuTurnsOnlyAWhiteOutlineIntoABlackOneOfWidthThree() throws Exception {
        open(0);
        TextData data = newText("Hello").getTextData();
        driver.click("shadowMenu");
        // Opening the shadow menu sets a new text's outline to black at width 3. After outline
        // colour item 2 (0xFFF44336) is picked, a second opening leaves that colour.
        assertEquals(Color.BLACK, data.strokeColor);
        assertEquals(3f, data.strokeWidth, 0.01f);
        driver.click("strokeMenu");
        driver.clickItem("groupColor", 2);
        driver.click("shadowMenu");
        assertEquals(0xFFF44336, data.strokeColor);
    }

    @Test
    public void twoFingersOnThePictureLeaveTheToolAndItsTextsAsTheyAre() throws Exception {
        open(0);
        TextStickerView text = newText("Hello");
        float[] before = matrix(text);
        // Into the editing area as a finger comes: the layer, then the picture beneath it.
        View layer = driver.view("mainEditorView");
        // A two-finger pinch sent to mainEditorView. The pointer index is shifted by 8 into the
        // action so the second finger's down and up name index 1. The tool must stay open, and the
        // text's translation must not change.
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 40, 40));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 40, 40, 80, 80));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 20, 20, 140, 100));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << 8), 20, 20, 140, 100));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 20, 20));
        driver.settle();
        assertTrue(tool.isAdded());
        assertEquals(before[Matrix.MTRANS_X], matrix(text)[Matrix.MTRANS_X], 0.01f);
    }

    private static MotionEvent touch(int action, float... xy) {
        // xy holds x,y pairs, one per finger; integer division drops an odd trailing value, and
        // pointer ids equal their index.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event times are 0. Meta state, button state, device, edge flags, source and
        // flags are all 0, and both precisions are 1.
        return MotionEvent.obtain(0, 0, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
