// Stand-in for com.zipoapps.premiumhelper.ui.rate.RateHelper of the PremiumHelper library (not served by
// Maven Central): only the rate modes the app names.
package com.zipoapps.premiumhelper.ui.rate;

public final class RateHelper {

    // VALIDATE_INTENT: the rate dialog sends the user to the store only through an intent some app can take.
    public enum RateMode {
        VALIDATE_INTENT
    }
}
