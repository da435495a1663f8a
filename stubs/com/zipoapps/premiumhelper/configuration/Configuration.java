// Stand-in for com.zipoapps.premiumhelper.configuration.Configuration of the PremiumHelper ads/billing/rate
// library (not served by Maven Central), under the short names the app's R8 build gave its members. The app
// only names the configuration keys (each key's `a` is the string it is stored under in the configuration
// map) and the two enums below; the stand-in has no remote configuration, so what the app sets is what holds.
package com.zipoapps.premiumhelper.configuration;

public final class Configuration {

    // One configuration key: `a` is the key string in PremiumHelperConfiguration's map; T is the type of
    // value PremiumHelperConfiguration.a_2.a(param, value) takes for it.
    public static final class ConfigParam<T> {
        public final String a;

        public ConfigParam(String key) {
            this.a = key;
        }
    }

    // The kind of rate dialog the app asks for.
    public enum RateDialogType {
        STARS,
        THUMBSUP
    }

    // How an ad-frequency limit is counted.
    public enum CappingType {
        SESSION
    }

    // Default name of the main offer SKU.
    public static final ConfigParam<String> m = new ConfigParam<>("main_sku");
    // One-time offer SKU and its struck-through price SKU (the app sets neither).
    public static final ConfigParam<String> n = new ConfigParam<>("onetime_offer");
    public static final ConfigParam<String> o = new ConfigParam<>("onetime_offer_strikethrough");
    // Rate dialog type, mode and the session from which it may be shown.
    public static final ConfigParam<String> n0 = new ConfigParam<>("rate_us_type");
    public static final ConfigParam<String> y = new ConfigParam<>("rate_us_mode");
    public static final ConfigParam<String> x = new ConfigParam<>("rate_us_session_start");
    // Support e-mail addresses for ordinary and premium users.
    public static final ConfigParam<String> o0 = new ConfigParam<>("support_email");
    public static final ConfigParam<String> p0 = new ConfigParam<>("support_vip_email");
    // Ad unit ids: banner, interstitial, native, rewarded, exit banner, exit native.
    public static final ConfigParam<String> p = new ConfigParam<>("ad_unit_banner");
    public static final ConfigParam<String> q = new ConfigParam<>("ad_unit_interstitial");
    public static final ConfigParam<String> r = new ConfigParam<>("ad_unit_native");
    public static final ConfigParam<String> s = new ConfigParam<>("ad_unit_rewarded");
    public static final ConfigParam<String> t = new ConfigParam<>("ad_unit_banner_exit");
    public static final ConfigParam<String> u = new ConfigParam<>("ad_unit_native_exit");
    // Terms and conditions, privacy policy.
    public static final ConfigParam<String> A = new ConfigParam<>("terms_url");
    public static final ConfigParam<String> B = new ConfigParam<>("privacy_url");
    // Ads provider, and the MREC unit id needed when that provider is "APPLOVIN".
    public static final ConfigParam<String> a0 = new ConfigParam<>("ads_provider");
    public static final ConfigParam<String> c0 = new ConfigParam<>("ad_unit_applovin_mrec");
    // A flag the app turns on and one it writes as "false"; the app does not say what they switch.
    public static final ConfigParam<Boolean> X = new ConfigParam<>("flag_x");
    public static final ConfigParam<String> E = new ConfigParam<>("flag_e");
    // Two ad-frequency limits the app sets: seconds (30 and 120) and how each is counted.
    public static final ConfigParam<Long> I = new ConfigParam<>("capping_30_seconds");
    public static final ConfigParam<CappingType> K = new ConfigParam<>("capping_30_type");
    public static final ConfigParam<Long> F = new ConfigParam<>("capping_120_seconds");
    public static final ConfigParam<CappingType> G = new ConfigParam<>("capping_120_type");
}
