// Stand-in for the PremiumHelper library's PhUtils helper (not served by Maven Central), under its R8 name
// b_2: c(activity) asks for an interstitial ad when the next activity opens.
package com.zipoapps.premiumhelper;

import android.app.Activity;

public final class b_2 {

    // The stand-in shows no ad, so there is nothing to schedule.
    public static void c(Activity activity) {
    }
}
