package com.filter.pictures.metasploit.space.high;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.filter.pictures.server.BaseActivity;
import com.filter.pictures.server.StartHomeActivity;
import com.zipoapps.premiumhelper.PremiumHelper;
import com.zipoapps.premiumhelper.util.ChooserReceiver;

import display.ScreenMetrics;
import listeners.ActionClickListener;

import utils.ImageUtils;

import java.util.Iterator;

/**
 * Shows the saved image from extra "KEY_CHOOSE" and shares it to a chosen app.
 */
public class ShareActivity extends BaseActivity
{
  public static final int DEFAULT_FROM = 0;
  public ImageView imageView;
  public int sourceAct;
  public Uri imageUri;
  public String shareText;

  @Override
  public final void onPreload()
  {
  }

  @Override
  public final int getLayoutResId()
  {
    return 2131558435;
  }

  @Override
  public final void setupContent()
  {
    if (getIntent() == null)
    {
      closeScreen();
      return;
    }

    // Unlike a missing intent or path, missing extras leave the screen open with no image.
    if (getIntent().getExtras() == null)
      return;

    String filePath = getIntent().getExtras().getString("KEY_CHOOSE");
    // Defaults to -1; only the value 1 makes onEditMore reopen the editor.
    this.sourceAct = getIntent().getExtras().getInt("fromAct", -1);
    if (filePath == null)
    {
      closeScreen();
      return;
    }

    this.shareText = (getString(2131886298) + " ");

    this.imageUri = Uri.parse(filePath);

    Bitmap localBitmap = ImageUtils.loadBitmap(this, this.imageUri,0 , 1400);
    this.imageView = ((ImageView)findViewById(2131362329));

    LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)this.imageView.getLayoutParams();

    // Square preview with a margin of 1/15 of the screen size on each side
    int screenSize = ScreenMetrics.screenWidth;
    // The side is the screen size less two margins. With 1080, integer division gives a margin of
    // 72 and a side of 936.
    int i = screenSize - screenSize / 15 * 2;
    int j = screenSize / 15;
    localLayoutParams.height = i;
    localLayoutParams.width = i;
    localLayoutParams.setMargins(j, j, j, j);

    this.imageView.setLayoutParams(localLayoutParams);
    // A null bitmap leaves a colored placeholder instead of an image.
    if (localBitmap != null)
      this.imageView.setImageBitmap(localBitmap);
    else
      this.imageView.setBackgroundColor(ContextCompat.getColor(this, 2131100347));

    this.imageView.setOnClickListener(new ActionClickListener(this,4));

    ProgressBar localProgressBar = (ProgressBar)findViewById(2131362631);
    // -1 is opaque white as an ARGB int, and SRC_IN tints the spinner white.
    localProgressBar.getIndeterminateDrawable().setColorFilter(-1, PorterDuff.Mode.SRC_IN);
  }

  /**
   * Checks that the package is installed before sending. If it is missing, a toast names appName.
   */
  public final void shareToApp(String packageName, String text, String appName)
  {
    boolean isAppInstalled = false;
    PackageManager localPackageManager = getPackageManager();
    try
    {
      localPackageManager.getPackageInfo(packageName, 0);
      isAppInstalled = true;
    }
    catch (PackageManager.NameNotFoundException e)
    {
    }

    if (isAppInstalled == true)
    {
      try
      {
        Intent shareIntent = new Intent("android.intent.action.SEND");

        shareIntent.setType("image/*");
        // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, so the receiving app can read the stream URI.
        if (Build.VERSION.SDK_INT >= 24)
          shareIntent.setFlags(1);
        shareIntent.putExtra("android.intent.extra.STREAM", this.imageUri);
        // Text is attached only when non-empty; Facebook and Messenger pass null.
        if (!TextUtils.isEmpty(text))
          shareIntent.putExtra("android.intent.extra.TEXT", text);
          // Limits the intent to the given package, so no chooser appears.
          shareIntent.setPackage(packageName);
        PremiumHelper.a_2.a().g();
        startActivity(shareIntent);
      }
      catch (Exception localException)
      {
        Toast localToast = Toast.makeText(this, getString(2131886517), 0);
        // Gravity 17 is CENTER.
        localToast.setGravity(17, localToast.getXOffset() / 2, localToast.getYOffset() / 2);
        localToast.show();
      }
    }
    else
    {
      Toast.makeText(this, String.format(getString(2131886520), new Object[] { appName }), 0).show();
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
    // sourceAct is read before finish so the decision does not depend on state after finishing.
    int tempSourceAct = this.sourceAct;
    finish();
    if (tempSourceAct == 1)
    {
      Intent localIntent = new Intent(getApplicationContext(), StartHomeActivity.class);
      localIntent.putExtra("editMore", true);
      localIntent.putExtra("imagePath", this.imageUri.toString());
      localIntent.putExtra("startManual", true);
      // 67108864 is FLAG_ACTIVITY_CLEAR_TOP, so an existing home activity is reused and the
      // activities above it are cleared.
      localIntent.addFlags(67108864);
      startActivity(localIntent);
    }
  }

  public void onFacebook(View paramView)
  {
    shareToApp("com.facebook.katana", null, "Facebook");
  }

  public void onHomeClick(View paramView)
  {
    finish();
    Intent localIntent = new Intent(getApplicationContext(), StartHomeActivity.class);
    localIntent.putExtra("startManual", true);
    localIntent.addFlags(67108864);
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

  public void onShare(View paramView)
  {
    Intent shareIntent = new Intent("android.intent.action.SEND");
    shareIntent.setFlags(268435456);
    shareIntent.setType("image/jpeg");
    if (Build.VERSION.SDK_INT >= 24)
      shareIntent.addFlags(1);
    shareIntent.putExtra("android.intent.extra.STREAM", this.imageUri);
    Intent chooserIntent = null;
    // On API 22 and later the chooser reports the picked target through a ChooserReceiver
    // broadcast.
    if (Build.VERSION.SDK_INT >= 22)
    {
      // 134217728 is FLAG_UPDATE_CURRENT. 33554432 adds FLAG_IMMUTABLE, which API 31 requires for
      // a PendingIntent.
      int i = 134217728;
      if (Build.VERSION.SDK_INT >= 31)
        i = 33554432 | 134217728;
      Intent receiverIntent = new Intent(this, ChooserReceiver.class);
      PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, receiverIntent, i);
      chooserIntent = Intent.createChooser(shareIntent, null, pendingIntent.getIntentSender());
    }
    else
    {
        PremiumHelper.a_2.a().g();
      chooserIntent = Intent.createChooser(shareIntent, "Share");
    }
    startActivity(chooserIntent);
  }

  public void onTwitter(View paramView)
  {
    Object packageManager = getPackageManager();
    try
    {
      ((PackageManager)packageManager).getPackageInfo("com.twitter.android", 0);
    }
    catch (PackageManager.NameNotFoundException _localNameNotFoundException)
    {
      Toast.makeText(this, String.format(getString(2131886520), new Object[] { "Twitter" }), 0).show();
      return;
    }

    String str = this.shareText;
    Uri uri = this.imageUri;
    // A null URI returns without any message.
    if (uri == null)
      return;

    try
    {
      Intent i = new Intent("android.intent.action.SEND");
      i.setFlags(268435456);
      i.setType("image/jpeg");
      i.putExtra("android.intent.extra.TEXT", str);
      if (Build.VERSION.SDK_INT >= 24)
        i.addFlags(1);
      i.putExtra("android.intent.extra.STREAM", uri);
      // Prefer the Twitter composer screen; otherwise fall back to a chooser
      Iterator iterator = getPackageManager().queryIntentActivities(i, 65536).iterator();
      // If no resolved activity is the Twitter composer, the loop falls through to a generic
      // chooser.
      while (true)
      {
        if (iterator.hasNext() != true)
        {
          Intent chooserIntent = Intent.createChooser(i, "Choose one");
          startActivity(chooserIntent);
          return;
        }
        ResolveInfo resolveInfo = (ResolveInfo)iterator.next();
        // Matches on a substring of the activity class name.
        if (!resolveInfo.activityInfo.name.contains("twitter.composer.ComposerActivity"))
          continue;
        ActivityInfo activityInfo = resolveInfo.activityInfo;
        i.setClassName(activityInfo.packageName, activityInfo.name);
        break;
      }
      startActivity(i);
    }
    catch (Exception localException)
    {
      // Duration 1 is LENGTH_LONG.
      Toast localToast = Toast.makeText(this, getString(2131886628), 1);
      localToast.setGravity(17, localToast.getXOffset() / 2, localToast.getYOffset() / 2);
      localToast.show();
    }
  }
}
