// Stand-in for the PremiumHelper library's SupportEmailsWrapper (not served by Maven Central), under its R8
// name f_2: the support e-mail (a) and the one for premium users (b).
package com.zipoapps.premiumhelper.ui.rate;

public final class f_2 {
    public final String a;
    public final String b;

    public f_2(String a, String b) {
        this.a = a;
        this.b = b;
    }
}
