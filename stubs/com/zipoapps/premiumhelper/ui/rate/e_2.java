// Stand-in for the PremiumHelper library's RateDialogConfiguration.RateBarDialogStyle (not served by Maven
// Central), under its R8 name e_2, with its builder a_2. `a` is the colour resource of the dialog's buttons;
// b..f are further colours of the style that the app leaves unset.
package com.zipoapps.premiumhelper.ui.rate;

public final class e_2 {
    public final int a;
    public final Integer b;
    public final Integer c;
    public final Integer d;
    public final Integer e;
    public final Integer f;

    public e_2(int a, Integer b, Integer c, Integer d, Integer e, Integer f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    // RateBarDialogStyle.Builder
    public static final class a_2 {
        public int a;
        public Integer b;
        public Integer c;
        public Integer d;
        public Integer e;
        public Integer f;
    }
}
