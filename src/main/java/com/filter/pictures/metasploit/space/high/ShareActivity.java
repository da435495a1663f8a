/*
 * Shows a saved image and offers ways to share it or to return home. setupContent reads the image
 * URI and the calling screen from the launch extras, sizes a square preview and shows the bitmap.
 * The share handlers send imageUri in ACTION_SEND intents: to one installed package, to a matching
 * composer activity, or through a system chooser. onEditMore and onHomeClick finish this screen
 * and bring back StartHomeActivity. Most handlers read imageUri without a null check, so they
 * depend on setupContent having set it.
 */
package com.filter.pictures.metasploit.space.high;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.filter.pictures.R;
import com.filter.pictures.server.BaseActivity;
import com.filter.pictures.server.StartHomeActivity;
import com.zipoapps.premiumhelper.PremiumHelper;
import com.zipoapps.premiumhelper.util.ChooserReceiver;

import display.ScreenMetrics;
import listeners.ActionClickListener;

import utils.ImageUtils;

import java.util.Iterator;

public class ShareActivity extends BaseActivity
{
  public static final int DEFAULT_FROM = 0;
  public ImageView imageView;
  /**
   * Screen that opened this one, from the fromAct extra, or -1 when absent; only 1 makes
   * onEditMore reopen home with the image.
   */
  public int sourceAct;
  public Uri imageUri;
  /**
   * share_text plus a trailing space, attached as extra text by some share targets.
   */
  public String shareText;

  @Override
  public final void onPreload()
  {
  }

  @Override
  public final int getLayoutResId()
  {
    return R.layout.activity_share;
  }

  @Override
  public final void setupContent()
  {
    // No intent closes the screen.
    if (getIntent() == null)
    {
      closeScreen();
      return;
    }

    // Unlike the two other early exits, missing extras leave the screen open with no image loaded.
    if (getIntent().getExtras() == null)
      return;

    String filePath = getIntent().getExtras().getString("KEY_CHOOSE");
    this.sourceAct = getIntent().getExtras().getInt("fromAct", -1);
    if (filePath == null)
    {
      closeScreen();
      return;
    }

    this.shareText = (getString(R.string.share_text) + " ");

    // Extra is parsed as a URI string, not opened as a file path.
    this.imageUri = Uri.parse(filePath);

    Bitmap localBitmap = ImageUtils.loadBitmap(this, this.imageUri,0 , 1400);
    this.imageView = findViewById(R.id.share_image);

    LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)this.imageView.getLayoutParams();

    // Square preview with a margin of 1/15 of the screen size on each side
    int screenSize = ScreenMetrics.screenWidth;
    // For a 1080px screen the margin is 1080/15 = 72 and the side is 1080 - 144 = 936, so the side
    // plus both margins fills the width.
    int i = screenSize - screenSize / 15 * 2;
    int j = screenSize / 15;
    localLayoutParams.height = i;
    localLayoutParams.width = i;
    localLayoutParams.setMargins(j, j, j, j);

    this.imageView.setLayoutParams(localLayoutParams);
    // A failed load leaves a plain colored square instead of the image.
    if (localBitmap != null)
      this.imageView.setImageBitmap(localBitmap);
    else
      this.imageView.setBackgroundColor(ContextCompat.getColor(this, R.color.share_preview_bg));

    this.imageView.setOnClickListener(new ActionClickListener(this,4));

    ProgressBar localProgressBar = findViewById(R.id.share_progress);
    // SRC_IN tints the spinner white.
    localProgressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
  }

  /**
   * Checks that the package is installed, then sends the image straight to it, attaching text only
   * when it is non-empty. A missing package shows the not-installed message with appName; any
   * exception while building or starting the intent shows the centered share-failed toast.
   */
  public final void shareToApp(String packageName, String text, String appName)
  {
    boolean isAppInstalled = false;
    PackageManager localPackageManager = getPackageManager();
    try
    {
      // Throws NameNotFoundException when the package is absent, which leaves isAppInstalled
      // false.
      localPackageManager.getPackageInfo(packageName, 0);
      isAppInstalled = true;
    }
    catch (PackageManager.NameNotFoundException e)
    {
    }

    if (isAppInstalled)
    {
      try
      {
        Intent shareIntent = new Intent("android.intent.action.SEND");

        shareIntent.setType("image/*");
        // Lets the receiving app read the stream URI.
        if (Build.VERSION.SDK_INT >= 24)
          shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra("android.intent.extra.STREAM", this.imageUri);
        if (!TextUtils.isEmpty(text))
          shareIntent.putExtra("android.intent.extra.TEXT", text);
          // Runs whether or not text was added, and limits the intent to that one package.
          shareIntent.setPackage(packageName);
        PremiumHelper.a_2.a().g();
        startActivity(shareIntent);
      }
      catch (Exception localException)
      {
        Toast localToast = Toast.makeText(this, getString(R.string.share_failed), Toast.LENGTH_SHORT);
        // Centers the toast and halves its default offsets.
        localToast.setGravity(Gravity.CENTER, localToast.getXOffset() / 2, localToast.getYOffset() / 2);
        localToast.show();
      }
    }
    else
    {
      Toast.makeText(this, String.format(getString(R.string.app_not_installed), new Object[] { appName }), Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public final void onBackPressed()
  {
    closeScreen();
  }

  public void onButtonCancel(View view)
  {
    closeScreen();
  }

  public void onEditMore(View paramView)
  {
    // sourceAct is read before finish; finish does not stop this method, so the new activity still
    // starts.
    int tempSourceAct = this.sourceAct;
    finish();
    if (tempSourceAct == 1)
    {
      Intent localIntent = new Intent(getApplicationContext(), StartHomeActivity.class);
      localIntent.putExtra("editMore", true);
      // imageUri is only set once setupContent finds a path, so this needs setupContent to have
      // got that far.
      localIntent.putExtra("imagePath", this.imageUri.toString());
      localIntent.putExtra("startManual", true);
      // An existing home activity is reused and the activities above it are cleared.
      localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(localIntent);
    }
  }

  public void onFacebook(View paramView)
  {
    shareToApp("com.facebook.katana", null, "Facebook");
  }

  /**
   * Same return to home as onEditMore but without the image extras, whatever screen opened this
   * one.
   */
  public void onHomeClick(View paramView)
  {
    finish();
    Intent localIntent = new Intent(getApplicationContext(), StartHomeActivity.class);
    localIntent.putExtra("startManual", true);
    localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(localIntent);
  }

  public void onInstagram(View paramView)
  {
    shareToApp("com.instagram.android", this.shareText, "Instagram");
  }

  public void onMessenger(View paramView)
  {
    shareToApp("com.facebook.orca", null, "Messenger");
  }

  /**
   * Offers every app that accepts the image through the system chooser.
   */
  public void onShare(View paramView)
  {
    Intent shareIntent = new Intent("android.intent.action.SEND");
    // setFlags replaces any earlier flags, so the read grant below uses addFlags to keep NEW_TASK.
    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    shareIntent.setType("image/jpeg");
    if (Build.VERSION.SDK_INT >= 24)
      shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    shareIntent.putExtra("android.intent.extra.STREAM", this.imageUri);
    Intent chooserIntent = null;
    // From API 22 the chooser reports the picked component to ChooserReceiver through the
    // PendingIntent's IntentSender.
    if (Build.VERSION.SDK_INT >= 22)
    {
      // FLAG_MUTABLE is added on API 31 and later, which requires a mutability flag for
      // a PendingIntent.
      int flags = PendingIntent.FLAG_UPDATE_CURRENT;
      if (Build.VERSION.SDK_INT >= 31)
        flags = PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
      Intent receiverIntent = new Intent(this, ChooserReceiver.class);
      // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and
      // refreshes its extras.
      PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, receiverIntent, flags);
      chooserIntent = Intent.createChooser(shareIntent, null, pendingIntent.getIntentSender());
    }
    else
    {
        PremiumHelper.a_2.a().g();
      chooserIntent = Intent.createChooser(shareIntent, "Share");
    }
    startActivity(chooserIntent);
  }

  /**
   * Unlike shareToApp, this targets a composer activity by class when one resolves, and falls back
   * to a chooser otherwise.
   */
  public void onTwitter(View paramView)
  {
    try
    {
      getPackageManager().getPackageInfo("com.twitter.android", 0);
    }
    catch (PackageManager.NameNotFoundException _localNameNotFoundException)
    {
      Toast.makeText(this, String.format(getString(R.string.app_not_installed), new Object[] { "Twitter" }), Toast.LENGTH_SHORT).show();
      return;
    }

    String str = this.shareText;
    Uri uri = this.imageUri;
    // Nothing happens when setupContent never set imageUri.
    if (uri == null)
      return;

    try
    {
      Intent i = new Intent("android.intent.action.SEND");
      i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      i.setType("image/jpeg");
      i.putExtra("android.intent.extra.TEXT", str);
      if (Build.VERSION.SDK_INT >= 24)
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      i.putExtra("android.intent.extra.STREAM", uri);
      // Prefer the Twitter composer screen; otherwise fall back to a chooser
      Iterator iterator = getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY).iterator();
      while (true)
      {
        if (!iterator.hasNext())
        {
          // Reached when no resolved activity matched; the chooser then lists every handler for
          // the intent.
          Intent chooserIntent = Intent.createChooser(i, "Choose one");
          startActivity(chooserIntent);
          return;
        }
        ResolveInfo resolveInfo = (ResolveInfo)iterator.next();
        // Matches on a substring of the activity class name, and the first match wins.
        if (!resolveInfo.activityInfo.name.contains("twitter.composer.ComposerActivity"))
          continue;
        ActivityInfo activityInfo = resolveInfo.activityInfo;
        // Makes the intent explicit, so startActivity opens that activity without a chooser.
        i.setClassName(activityInfo.packageName, activityInfo.name);
        break;
      }
      startActivity(i);
    }
    catch (Exception localException)
    {
      // Any exception, including having no activity to handle the intent, ends here with a long
      // centered toast.
      Toast localToast = Toast.makeText(this, getString(R.string.twitter_failed), Toast.LENGTH_LONG);
      localToast.setGravity(Gravity.CENTER, localToast.getXOffset() / 2, localToast.getYOffset() / 2);
      localToast.show();
    }
  }
}
