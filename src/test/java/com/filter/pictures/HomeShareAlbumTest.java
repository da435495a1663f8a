/*
 * Covers app start, the home buttons, the share screen and the album, all run through AppDriver.
 * The driver launches screens, clicks views by id name or text, answers outside requests with pick
 * or cancelPick, and records outside intents in driver.external and started screens in
 * driver.stack. Gallery and camera picks are checked through the extras of the resulting
 * EditActivity intent. Share tests save a picture with ImageUtils.saveImage and open ShareActivity
 * on its uri. Album tests save files with set modification times so grouping by day can be
 * checked. The last test only opens three screens to see that their layouts inflate.
 */
package com.filter.pictures;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.filter.pictures.metasploit.DrawImageActivity;
import com.filter.pictures.metasploit.space.CutActivity;
import com.filter.pictures.metasploit.space.high.ShareActivity;
import com.filter.pictures.server.EditActivity;
import com.filter.pictures.server.MotionActivity;
import com.filter.pictures.server.StartHomeActivity;
import com.filter.pictures.services.AlbumActivity;
import com.zipoapps.premiumhelper.PremiumHelper;
import com.zipoapps.premiumhelper.configuration.Configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.DateFormat;
import java.util.Calendar;

import utils.ImageUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 3: app start, the home buttons, the share screen and the album, run as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class HomeShareAlbumTest {
    final Context app = RuntimeEnvironment.getApplication();
    final AppDriver driver = new AppDriver();

    private Intent lastOutside() {
        // The most recent outside intent; it throws if none was recorded.
        return driver.external.get(driver.external.size() - 1);
    }

    private static boolean isRed(int pixel) {
        // Loose thresholds accept a red slightly shifted by decoding or scaling.
        return Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60;
    }

    @Test
    public void appStartPassesItsChecksOnTheStandInLightAndStoresTheScreenWidth() {
        assertTrue(driver.launch() instanceof StartHomeActivity);
        // The helper's configuration holds the main activity class and the app's string resources
        // under keys Configuration.m, o0, B and n0.
        PremiumHelper helper = PremiumHelper.getInstance();
        assertEquals(StartHomeActivity.class, helper.configuration.mainActivityClass);
        assertEquals(app.getString(R.string.sku_life_time), helper.configuration.get(Configuration.m));
        assertEquals(app.getString(R.string.support_mail), helper.configuration.get(Configuration.o0));
        assertEquals(app.getString(R.string.web_privacy_policy), helper.configuration.get(Configuration.B));
        assertEquals("STARS", helper.configuration.get(Configuration.n0));
        assertFalse(helper.hasActivePurchase());
        // Night mode is forced off, and display.ScreenMetrics.screenWidth holds the display width
        // in pixels.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, display.ScreenMetrics.screenWidth);
    }

    @Test
    public void editPhotoPicksFromTheGalleryAndOpensThePictureInTheEditor() throws Exception {
        driver.launch();
        driver.click("add_imagehome");
        Intent picker = lastOutside().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        File file = StartTest.image(300, 200, Color.RED);
        driver.pick(file);
        EditActivity editor = (EditActivity) driver.activity();
        assertEquals(Uri.fromFile(file).toString(), editor.getIntent().getStringExtra("path"));
        // A gallery pick opens the editor with request 600, the uri as "path" and fromFile false.
        assertEquals(600, editor.getIntent().getIntExtra("request", 0));
        assertFalse(editor.getIntent().getBooleanExtra("fromFile", true));
        assertEquals(300, editor.currentBitmap.getWidth());
        assertTrue(isRed(editor.currentBitmap.getPixel(150, 100)));
    }

    @Test
    public void aCancelledPickStaysHome() {
        driver.launch();
        driver.click("add_imagehome");
        driver.cancelPick();
        assertTrue(driver.activity() instanceof StartHomeActivity);
    }

    @Test
    public void picksAnsweredFor232And102OpenTheEditorWithThoseTools() throws Exception {
        StartHomeActivity home = (StartHomeActivity) driver.launch();
        File file = StartTest.image(120, 80, Color.RED);
        // Feeds a result for request 102 straight to the home screen, as a finished pick would;
        // settle runs the work it queues.
        shadowOf(home).callOnActivityResult(102, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        driver.settle();
        EditActivity editor = (EditActivity) driver.activity();
        assertEquals(102, editor.getIntent().getIntExtra("request", 0));
        // Request 102 opens the editor in the sticker tool.
        assertNotNull(editor.getSupportFragmentManager().findFragmentByTag("stickerFragment"));
        assertTrue(isRed(editor.currentBitmap.getPixel(60, 40)));
        shadowOf(home).callOnActivityResult(232, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        driver.settle();
        // 232 is the cut-out: its editor (CutActivity) opens over the editor.
        assertTrue(driver.activity() instanceof com.filter.pictures.metasploit.space.CutActivity);
        // The cut-out screen is on top, so the editor is second from the top of driver.stack.
        editor = (EditActivity) driver.stack.get(driver.stack.size() - 2).get();
        assertEquals(232, editor.getIntent().getIntExtra("request", 0));
        assertEquals(120, editor.currentBitmap.getWidth());
    }

    @Test
    public void cameraShotWithExifOrientation6OpensTurned() throws Exception {
        driver.launch();
        driver.click("add_imagerate");
        // add_imagerate sends MediaStore.ACTION_IMAGE_CAPTURE.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, lastOutside().getAction());
        File shot = StartTest.image(300, 200, Color.RED);
        ExifInterface exif = new ExifInterface(shot.getAbsolutePath());
        // EXIF orientation 6 means the image must be turned 90 degrees, so the 300 x 200 shot is
        // shown 200 wide and 300 high.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        driver.pick(shot);
        EditActivity editor = (EditActivity) driver.activity();
        // A camera shot uses request 101, fromFile true, and passes the orientation tag as an
        // extra.
        assertEquals(101, editor.getIntent().getIntExtra("request", 0));
        assertEquals(6, editor.getIntent().getIntExtra("orientation", 0));
        assertTrue(editor.getIntent().getBooleanExtra("fromFile", false));
        assertEquals(200, editor.currentBitmap.getWidth());
        assertEquals(300, editor.currentBitmap.getHeight());
    }

    @Test
    public void rateFeedbackAndMoreOpenTheRateDialogASupportMailAndTheAlbum() {
        driver.launch();
        driver.click("add_imageshare");
        // add_imageshare opens the rate dialog, which Back closes before the next tap.
        assertNotNull(driver.dialog());
        driver.back();
        driver.click("add_image");
        // add_image sends a mailto: intent to the support address.
        assertEquals(Uri.parse("mailto:" + app.getString(R.string.support_mail)), lastOutside().getData());
        driver.click("more");
        assertTrue(driver.activity() instanceof AlbumActivity);
    }

    // ---- share screen ----

    private ShareActivity share(int fromAct) throws Exception {
        // The picture is saved under "/PhotoEditor" as saved.png, and its uri is handed to the
        // share screen as KEY_CHOOSE.
        Uri saved = ImageUtils.saveImage(app, android.graphics.BitmapFactory.decodeFile(
                StartTest.image(200, 100, Color.RED).getAbsolutePath()), "saved.png", "/PhotoEditor");
        Intent intent = new Intent(app, ShareActivity.class).putExtra("KEY_CHOOSE", saved.toString());
        // fromAct is put only when 1, so share(0) starts the screen without that extra.
        return (ShareActivity) driver.start(fromAct == 1 ? intent.putExtra("fromAct", 1) : intent);
    }

    /**
     * Registers an activity in the package manager that accepts ACTION_SEND of images, so the
     * share screen finds that app installed.
     */
    private static void install(String pkg, String activity) throws Exception {
        ComponentName component = new ComponentName(pkg, activity);
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("image/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(component, filter);
    }

    @Test
    public void shareScreenShowsTheSavedPictureSquareAndSendsItToAnInstalledApp() throws Exception {
        install("com.instagram.android", "com.instagram.android.ShareActivity");
        ShareActivity screen = share(0);
        View preview = driver.view("share_image");
        // The preview is square, the screen width minus two margins of width / 15 each; at 480 px
        // that is 480 - 64 = 416.
        int side = display.ScreenMetrics.screenWidth - display.ScreenMetrics.screenWidth / 15 * 2;
        assertEquals(side, preview.getLayoutParams().width);
        assertEquals(side, preview.getLayoutParams().height);
        driver.clickText("Instagram");
        Intent sent = lastOutside();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.instagram.android", sent.getPackage());
        assertEquals(screen.imageUri, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        // The text sent is share_text followed by one space, and the stream is the screen's
        // imageUri.
        assertEquals(screen.getString(R.string.share_text) + " ", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(PremiumHelper.getInstance().ignoreNextAppStart);
    }

    @Test
    public void missingAppsAreNamedInAToast() throws Exception {
        ShareActivity screen = share(0);
        driver.clickText("Facebook");
        // With no app installed, each tap shows a toast naming the app and sends nothing outside.
        assertEquals(screen.getString(R.string.app_not_installed, "Facebook"), ShadowToast.getTextOfLatestToast());
        driver.clickText("Twitter");
        assertEquals(screen.getString(R.string.app_not_installed, "Twitter"), ShadowToast.getTextOfLatestToast());
        assertTrue(driver.external.isEmpty());
    }

    @Test
    public void chooserAndTwitterKeepNewTaskAndGrantReading() throws Exception {
        install("com.twitter.android", "com.twitter.composer.ComposerActivity");
        share(0);
        driver.clickText("Share");
        Intent inner = lastOutside().getParcelableExtra(Intent.EXTRA_INTENT);
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION;
        // Masking with flags checks that both NEW_TASK and READ permission are set, whatever other
        // flags are there.
        assertEquals(flags, inner.getFlags() & flags);
        driver.clickText("Twitter");
        Intent tweet = lastOutside();
        // The Twitter share names the composer activity directly.
        assertEquals("com.twitter.composer.ComposerActivity", tweet.getComponent().getClassName());
        assertEquals(flags, tweet.getFlags() & flags);
    }

    @Test
    public void editMoreGoesHomeThenIntoTheEditorOnTheSavedPicture() throws Exception {
        driver.launch();
        // With fromAct 1, Edit more opens the editor on the saved uri with the home screen below
        // it.
        ShareActivity screen = share(1);
        driver.clickText("Edit more");
        EditActivity editor = (EditActivity) driver.activity();
        assertEquals(screen.imageUri.toString(), editor.getIntent().getStringExtra("path"));
        assertTrue(isRed(editor.currentBitmap.getPixel(100, 50)));
        assertTrue(driver.stack.get(driver.stack.size() - 2).get() instanceof StartHomeActivity);
    }

    @Test
    public void withoutFromAct1EditMoreOnlyClosesAndHomeGoesHome() throws Exception {
        driver.launch();
        share(0);
        driver.clickText("Edit more");
        assertTrue(driver.activity() instanceof StartHomeActivity);
        // Without fromAct, Edit more only finishes the share screen, leaving home alone in the
        // stack.
        assertEquals(1, driver.stack.size());
        share(0);
        driver.clickText("Home");
        assertTrue(driver.activity() instanceof StartHomeActivity);
        assertNull(driver.activity().getIntent().getStringExtra("imagePath"));
        // Home starts the home screen with CLEAR_TOP and no imagePath extra.
        assertTrue((driver.activity().getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void previewTapViewsThePictureAndCloseAndBackLeave() throws Exception {
        driver.launch();
        ShareActivity screen = share(0);
        driver.click("share_image");
        // Tapping the preview sends ACTION_VIEW on the saved uri.
        assertEquals(Intent.ACTION_VIEW, lastOutside().getAction());
        assertEquals(screen.imageUri, lastOutside().getData());
        // Close and Back both return to the home screen.
        driver.clickText("Close");
        assertTrue(driver.activity() instanceof StartHomeActivity);
        share(0);
        driver.back();
        assertTrue(driver.activity() instanceof StartHomeActivity);
    }

    // ---- album ----

    private static File saved(String name, Calendar when) throws Exception {
        Uri uri = ImageUtils.saveImage(RuntimeEnvironment.getApplication(), android.graphics.BitmapFactory.decodeFile(
                StartTest.image(60, 60, Color.RED).getAbsolutePath()), name, "/PhotoEditor");
        // The path of the saved uri gives the file, whose modification time the album groups by.
        File file = new File(uri.getPath());
        assertTrue(file.setLastModified(when.getTimeInMillis()));
        return file;
    }

    /**
     * Same clock time of minutes and seconds as now, moved back daysAgo days and set to the given
     * hour.
     */
    private static Calendar day(int daysAgo, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -daysAgo);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        return calendar;
    }

    @Test
    public void albumListsPicturesOfTwoDaysInTwoGroupsNewestFirst() throws Exception {
        // One picture 3 days ago and two today make two day groups.
        saved("old.png", day(3, 12));
        saved("new.png", day(0, 9));
        File newest = saved("newest.png", day(0, 11));
        driver.launch();
        driver.click("more");
        RecyclerView list = (RecyclerView) driver.view("reGroupPhoto");
        assertEquals(2, list.getAdapter().getItemCount());
        View top = list.getChildAt(0);
        // Children need not be in adapter order, so the group drawn highest on screen is picked by
        // getTop.
        for (int i = 1; i < list.getChildCount(); i++) {
            top = list.getChildAt(i).getTop() < top.getTop() ? list.getChildAt(i) : top;
        }
        // The group header must be today's date in the LONG date format.
        String today = DateFormat.getDateInstance(DateFormat.LONG).format(day(0, 11).getTime());
        assertEquals(today, ((TextView) top.findViewById(R.id.tv_group_date)).getText().toString());
        ViewGroup grid = top.findViewById(R.id.grid_group_photos);
        assertEquals(2, grid.getChildCount());
        assertEquals(View.GONE, driver.view("imv_album_nodata").getVisibility());
        assertEquals(View.GONE, driver.view("fml_save_sponsored").getVisibility());
        // The first cell of today's grid must be newest.png, saved at 11 rather than 9, so
        // pictures are newest first within a day.
        grid.getChildAt(0).performClick();
        driver.settle();
        ShareActivity screen = (ShareActivity) driver.activity();
        assertEquals(Uri.fromFile(newest).toString(), screen.getIntent().getStringExtra("KEY_CHOOSE"));
        // Opened from the album, the share screen has sourceAct 1.
        assertEquals(1, screen.sourceAct);
        driver.back();
        // Back leaves the share screen for the album, and btnCancel leaves the album for home.
        driver.click("btnCancel");
        assertTrue(driver.activity() instanceof StartHomeActivity);
    }

    @Test
    public void anEmptyAlbumShowsTheNoDataView() {
        // The folder exists but holds no pictures, so the no-data view shows and the list has no
        // adapter.
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PhotoEditor").mkdirs();
        driver.launch();
        driver.click("more");
        assertEquals(View.VISIBLE, driver.view("imv_album_nodata").getVisibility());
        assertNull(((RecyclerView) driver.view("reGroupPhoto")).getAdapter());
    }

    @Test
    public void motionDrawAndCutScreensOpenWithTheirLayouts() {
        // setupActivity creates, starts and resumes each screen; one child in the content frame
        // means the layout root was set.
        Activity[] screens = {Robolectric.setupActivity(MotionActivity.class),
                Robolectric.setupActivity(DrawImageActivity.class), Robolectric.setupActivity(CutActivity.class)};
        for (Activity screen : screens) {
            assertEquals(1, ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount());
        }
        assertNotNull(screens[1].findViewById(R.id.drawToolbar));
    }
}
