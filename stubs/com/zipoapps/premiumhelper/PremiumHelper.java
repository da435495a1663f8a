// Stand-in for com.zipoapps.premiumhelper.PremiumHelper, the ads/billing/rate library the app starts in its
// Application (not served by Maven Central), under the R8 names the app calls (h = initialize, a_2 = the
// Kotlin companion with a() = getInstance(), y = the companion instance, g() = ignoreNextAppStart()). It keeps
// the configuration it is given, answers "not premium" (there is no billing), shows no ad, and does the two
// user-facing jobs the home screen asks of it for real: the rate dialog and the support e-mail.
package com.zipoapps.premiumhelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.zipoapps.premiumhelper.configuration.Configuration;
import com.zipoapps.premiumhelper.configuration.appconfig.PremiumHelperConfiguration;
import com.zipoapps.premiumhelper.ui.rate.RateHelper;

public final class PremiumHelper {
    // The companion object.
    public static final a_2 y = new a_2();

    static PremiumHelper instance;

    public final Application application;
    public final PremiumHelperConfiguration configuration;
    // Set by g(): the next return of the app to the foreground is not counted as an app start. The stand-in
    // shows no app-open ad, so nothing else reads it.
    public boolean ignoreNextAppStart;

    PremiumHelper(Application application, PremiumHelperConfiguration configuration) {
        this.application = application;
        this.configuration = configuration;
    }

    // initialize(application, configuration): the one helper of the process.
    public static void h(Application application, PremiumHelperConfiguration configuration) {
        instance = new PremiumHelper(application, configuration);
    }

    public static PremiumHelper getInstance() {
        return a_2.a();
    }

    public static final class a_2 {
        // getInstance(); as in the library, it is an error to ask before initialize.
        public static PremiumHelper a() {
            if (instance == null) {
                throw new IllegalStateException("PremiumHelper is not initialized");
            }
            return instance;
        }
    }

    // ignoreNextAppStart()
    public final void g() {
        ignoreNextAppStart = true;
    }

    // Whether the user owns premium: there is no billing here, so never.
    public final boolean hasActivePurchase() {
        return false;
    }

    /**
     * The rate dialog: "Rate" opens the app's store page; for every dialog type but THUMBSUP (the app uses
     * STARS, which is why it must give support e-mails) a second button writes to support instead. In mode
     * VALIDATE_INTENT the store app is used only when some app takes its intent, else the store's web page.
     * The positive button takes the colour of the configured dialog style.
     */
    public final void showRateDialog(final Activity activity) {
        CharSequence appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("Rate " + appName)
                .setMessage("Do you enjoy " + appName + "? Please rate it in the store.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openStorePage(activity);
                    }
                })
                .setNegativeButton("Not now", null);
        if (!Configuration.RateDialogType.THUMBSUP.name().equals(configuration.get(Configuration.n0))) {
            builder.setNeutralButton("Contact us", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sendSupportEmail(activity);
                }
            });
        }
        AlertDialog dialog = builder.show();
        if (configuration.rateBarDialogStyle != null) {
            Button rate = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (rate != null) {
                rate.setTextColor(ContextCompat.getColor(activity, configuration.rateBarDialogStyle.a));
            }
        }
    }

    final void openStorePage(Activity activity) {
        String id = activity.getPackageName();
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id));
        boolean validate = RateHelper.RateMode.VALIDATE_INTENT.name().equals(configuration.get(Configuration.y));
        if (validate && store.resolveActivity(activity.getPackageManager()) == null) {
            store = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id));
        }
        g();
        try {
            activity.startActivity(store);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No app can open the store", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Contact support: an e-mail to the configured support address (the premium one for premium users,
     * which nobody is here), its subject naming the app.
     */
    public final void sendSupportEmail(Activity activity) {
        String email = configuration.get(hasActivePurchase() ? Configuration.p0 : Configuration.o0);
        CharSequence appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_SUBJECT, appName + " support");
        g();
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No e-mail app is installed", Toast.LENGTH_SHORT).show();
        }
    }
}
