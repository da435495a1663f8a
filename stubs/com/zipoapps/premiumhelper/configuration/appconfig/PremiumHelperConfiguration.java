// Stand-in for com.zipoapps.premiumhelper.configuration.appconfig.PremiumHelperConfiguration of the
// PremiumHelper library (not served by Maven Central), with its builder under the R8 name a_2 and the
// builder's fields under the letters the app's Application writes. It keeps what it is given; the app's own
// require checks (in AppController) decide whether the configuration is complete.
package com.zipoapps.premiumhelper.configuration.appconfig;

import android.app.Activity;
import android.os.Bundle;

import com.zipoapps.premiumhelper.configuration.Configuration;
import com.zipoapps.premiumhelper.ui.rate.e_2;

import java.util.HashMap;
import java.util.Map;

public final class PremiumHelperConfiguration {
    public final Class<? extends Activity> mainActivityClass;
    public final Class<? extends Activity> introActivityClass;
    public final Object pushMessageListener;
    public final int rateDialogLayout;
    public final int[] startLikeProActivityLayout;
    public final Integer startLikeProTextNoTrial;
    public final Integer startLikeProTextTrial;
    public final int[] relaunchPremiumActivityLayout;
    public final int[] relaunchOneTimeActivityLayout;
    public final boolean isDebugMode;
    public final boolean adManagerTestAds;
    public final boolean useTestLayouts;
    public final e_2 rateBarDialogStyle;
    public final Bundle debugData;
    // Every configuration key's value as a string, by Configuration.ConfigParam.a.
    public final Map<String, String> configMap;

    public PremiumHelperConfiguration(Class<? extends Activity> mainActivityClass, Class<? extends Activity> introActivityClass,
                                      Object pushMessageListener, int rateDialogLayout, int[] startLikeProActivityLayout,
                                      Integer startLikeProTextNoTrial, Integer startLikeProTextTrial,
                                      int[] relaunchPremiumActivityLayout, int[] relaunchOneTimeActivityLayout, boolean isDebugMode,
                                      boolean adManagerTestAds, boolean useTestLayouts, e_2 rateBarDialogStyle, Bundle debugData,
                                      Map<String, String> configMap) {
        this.mainActivityClass = mainActivityClass;
        this.introActivityClass = introActivityClass;
        this.pushMessageListener = pushMessageListener;
        this.rateDialogLayout = rateDialogLayout;
        this.startLikeProActivityLayout = startLikeProActivityLayout;
        this.startLikeProTextNoTrial = startLikeProTextNoTrial;
        this.startLikeProTextTrial = startLikeProTextTrial;
        this.relaunchPremiumActivityLayout = relaunchPremiumActivityLayout;
        this.relaunchOneTimeActivityLayout = relaunchOneTimeActivityLayout;
        this.isDebugMode = isDebugMode;
        this.adManagerTestAds = adManagerTestAds;
        this.useTestLayouts = useTestLayouts;
        this.rateBarDialogStyle = rateBarDialogStyle;
        this.debugData = debugData;
        this.configMap = configMap;
    }

    // The value stored under the key, or null when the app set none.
    public final String get(Configuration.ConfigParam<?> param) {
        return configMap.get(param.a);
    }

    // The builder (PremiumHelperConfiguration.Builder); the app fills its fields and map directly.
    public static final class a_2 {
        public final boolean isDebugMode;
        // configMap
        public final HashMap<String, String> b = new HashMap<>();
        // rate dialog layout
        public int c;
        // StartLikePro, RelaunchPremium and RelaunchOneTime activity layouts
        public int[] d = new int[0];
        public int[] g = new int[0];
        public int[] h = new int[0];
        // main activity class
        public Class<? extends Activity> i;
        // adManagerTestAds, useTestLayouts
        public boolean k;
        public boolean l;
        // rate bar dialog style
        public e_2 m;
        // debug data
        public final Bundle n = new Bundle();

        // debugMode: 0 off, anything else on.
        public a_2(int debugMode) {
            this.isDebugMode = debugMode != 0;
        }

        // set(param, value): stores the value's string form under the key.
        public final <T> a_2 a(Configuration.ConfigParam<T> param, T value) {
            b.put(param.a, String.valueOf(value));
            return this;
        }
    }
}
