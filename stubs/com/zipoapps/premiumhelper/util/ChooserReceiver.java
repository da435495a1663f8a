// Stand-in for com.zipoapps.premiumhelper.util.ChooserReceiver of the PremiumHelper library (not served by
// Maven Central): the share chooser reports the picked target to it, and leaving for that app must not count
// as an app start when the user comes back.
package com.zipoapps.premiumhelper.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zipoapps.premiumhelper.PremiumHelper;

public final class ChooserReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PremiumHelper.a_2.a().g();
    }
}
