// Stand-in for the PremiumHelper library's RateDialogConfiguration.Builder (not served by Maven Central),
// under its R8 name d_2 with the fields the app's Application sets and reads.
package com.zipoapps.premiumhelper.ui.rate;

import com.zipoapps.premiumhelper.configuration.Configuration;

public final class d_2 {
    // dialog type
    public Configuration.RateDialogType a;
    // dialog mode
    public RateHelper.RateMode b;
    // dialog style
    public e_2 c;
    // support e-mail, and the one for premium users
    public String d;
    public String e;
    // session from which the dialog may show
    public Integer f;
    // custom dialog layout
    public Integer g;
}
