/*
 * Configures the process once at start-up. It forces light mode, then fills a PremiumHelper
 * configuration builder whose map b holds string settings keyed by Configuration entries. Rate
 * dialog settings are resolved with fallbacks and mandatory checks, and ad unit IDs come from an
 * AdManagerConfiguration and are copied into the same map. A run of require checks validates the
 * builder before PremiumHelper.h receives the final configuration, so any missing setting throws
 * inside onCreate and the app cannot start. Last, it sets a VM StrictMode policy and records the
 * screen width.
 */
package com.filter.pictures.server.adapter

import android.app.Application
import android.os.StrictMode
import androidx.appcompat.app.AppCompatDelegate
import com.filter.pictures.R
import com.filter.pictures.server.StartHomeActivity
import com.zipoapps.ads.config.AdManagerConfiguration
import com.zipoapps.premiumhelper.PremiumHelper
import com.zipoapps.premiumhelper.configuration.Configuration
import com.zipoapps.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import com.zipoapps.premiumhelper.ui.rate.RateHelper
import com.zipoapps.premiumhelper.ui.rate.d_2
import com.zipoapps.premiumhelper.ui.rate.e_2
import com.zipoapps.premiumhelper.ui.rate.f_2
import display.ScreenMetrics
import startup.StartupInitializer

open class AppController : Application() {
    override fun onCreate() {
        super.onCreate()
        // Light mode always (MODE_NIGHT_NO = 1); a change is re-applied to every live delegate
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        // The builder starts from its defaults. The main activity class and the default main-offer
        // SKU are set here, along with the three layout arrays that the later checks name as the
        // StartLikePro (d), RelaunchPremium (g) and RelaunchOneTime (h) layouts.
        val builder = PremiumHelperConfiguration.a_2(0).let {
            it.i = StartHomeActivity::class.java
            val defaultSku = getString(R.string.sku_life_time)
            it.b[Configuration.m.a] = defaultSku
            it.d = intArrayOf(R.layout.act_try_second)
            it.g = intArrayOf(R.layout.act_try_main)
            it.h = intArrayOf(R.layout.act_try_lifetime)
            it
        }

        // RateDialog
        val rateDialogConfig = d_2().let { config ->
            val type = Configuration.RateDialogType.STARS
            config.a = type
            val mode = RateHelper.RateMode.VALIDATE_INTENT
            config.b = mode
            val styleBuilder = e_2.a_2()
            styleBuilder.a = R.color.pm_dialog_bg
            // The first argument repeats the background colour set on styleBuilder. The other five
            // style fields keep the builder's own defaults.
            config.c = e_2(
                R.color.pm_dialog_bg,
                styleBuilder.b,
                styleBuilder.c,
                styleBuilder.d,
                styleBuilder.e,
                styleBuilder.f
            )
            // This value becomes maxCount below and is stored as the string "1" under
            // Configuration.x.
            config.f = 1
            config.d = getString(R.string.support_mail)
            config.e = getString(R.string.support_mail_pro)
            config
        }
        // An unset type falls back to THUMBSUP and an unset mode to VALIDATE_INTENT, but a missing
        // style throws.
        val rateType = rateDialogConfig.a ?: Configuration.RateDialogType.THUMBSUP
        val rateMode = rateDialogConfig.b ?: RateHelper.RateMode.VALIDATE_INTENT
        val rateStyle = rateDialogConfig.c ?: throw IllegalStateException("Rate dialog style is mandatory")
        // Support emails are required for every type except THUMBSUP. Here the type is STARS, so
        // both strings must be non-blank or onCreate throws.
        val supportEmails = if (rateDialogConfig.a != Configuration.RateDialogType.THUMBSUP) {
            val supportEmail = rateDialogConfig.d
            val supportEmailPro = rateDialogConfig.e
            if (supportEmail.isNullOrBlank() || supportEmailPro.isNullOrBlank()) {
                throw IllegalStateException("Support emails are mandatory when rate type is : ${rateType.name}")
            } else {
                f_2(supportEmail, supportEmailPro)
            }
        } else {
            null
        }
        val maxCount = rateDialogConfig.f
        val defaultValue = rateDialogConfig.g
        builder.b[Configuration.n0.a] = rateType.name
        builder.m = rateStyle
        builder.b[Configuration.y.a] = rateMode.name
        if (supportEmails != null) {
            builder.a(Configuration.o0, supportEmails.a)
            builder.a(Configuration.p0, supportEmails.b)
        }
        // The default value and the max count are each written only when present. The count is
        // turned to an Int and then to a String for the map.
        if (defaultValue != null) builder.c = defaultValue.toInt()
        if (maxCount != null) builder.b[Configuration.x.a] = maxCount.toInt().toString()

        val adsConfig = AdManagerConfiguration.Builder().bannerAd(getString(R.string.banner_ads))
            .interstitialAd(getString(R.string.interstitial_ads)).rewardedAd(getString(R.string.rewarded_ads))
            .nativeAd(getString(R.string.native_ads)).exitBannerAd(getString(R.string.exist_banner))
            .exitNativeAd(getString(R.string.exit_native)).build()
        // A null banner, native, rewarded, exit banner or exit native ID is stored as an empty
        // string. The interstitial ID is stored as given.
        builder.b[Configuration.p.a] = adsConfig.banner ?: ""
        builder.b[Configuration.q.a] = adsConfig.interstitial
        builder.b[Configuration.r.a] = adsConfig.native ?: ""
        builder.b[Configuration.s.a] = adsConfig.rewarded ?: ""
        builder.b[Configuration.t.a] = adsConfig.exit_banner ?: ""
        builder.b[Configuration.u.a] = adsConfig.exit_native ?: ""
        // Test advertising IDs go into the bundle n only when the ads configuration has some.
        adsConfig.testAdvertisingIds?.let { builder.n.putStringArray("test_advertising_ids", it.toTypedArray()) }
        builder.a(Configuration.X, true)
        builder.b[Configuration.E.a] = false.toString()
        val capping = Configuration.CappingType.SESSION
        // Two numeric settings, 30 and 120, are each paired with the SESSION capping type.
        builder.a(Configuration.I, 30L)
        builder.a(Configuration.K, capping)
        builder.k = false
        builder.a(Configuration.F, 120L)
        builder.a(Configuration.G, capping)
        builder.b[Configuration.A.a] = getString(R.string.web_terms_conditions)
        builder.b[Configuration.B.a] = getString(R.string.web_privacy_policy)

        // Each require throws IllegalArgumentException with its message. Setting l skips the three
        // layout checks.
        require(builder.i != null) { "PremiumHelper: Please configure mainActivityClass." }
        require(builder.l || builder.d.isNotEmpty()) { "PremiumHelper: Please configure layout for StartLikePro activity." }
        require(builder.l || builder.g.isNotEmpty()) { "PremiumHelper: Please configure layout for RelaunchPremium activity." }
        require(builder.l || builder.h.isNotEmpty()) { "PremiumHelper: Please configure layout for RelaunchOneTime activity." }
        builder.b.apply {
            require(!this[Configuration.m.a].isNullOrEmpty()) { "PremiumHelper: Please configure default name for main offer SKU." }
            // The ONE_TIME (n) and strikethrough (o) SKUs may be absent. If either is present,
            // though, it must be non-empty.
            require(
                this[Configuration.n.a]?.isEmpty() != true && this[Configuration.o.a]?.isEmpty() != true
            ) { "PremiumHelper: ONE_TIME and ONETIME_OFFER_STRIKETHROUGH cannot be empty" }
            // If n is set, o must be set too. For example, n = "x" and o = null fails.
            require(
                this[Configuration.n.a].isNullOrEmpty() || !this[Configuration.o.a].isNullOrEmpty()
            ) { "PremiumHelper: You must configure both ONE_TIME and ONETIME_OFFER_STRIKETHROUGH sku to show one-time relaunch view." }
            require(
                builder.l || this[Configuration.n.a] == null || builder.h.isNotEmpty()
            ) { "PremiumHelper: You must configure relaunchOneTimeActivityLayout to show one-time relaunch view." }
            // At least one of banner or interstitial must be non-empty. A null banner was already
            // turned into "", so this rests on the interstitial ID in that case.
            require(
                !(this[Configuration.p.a].isNullOrEmpty() && this[Configuration.q.a].isNullOrEmpty())
            ) { "Please provide ads configuration." }
            require(
                this[Configuration.A.a].isNullOrEmpty().not()
            ) { "PremiumHelper: You must configure Terms and Conditions url" }
            require(
                this[Configuration.B.a].isNullOrEmpty().not()
            ) { "PremiumHelper: You must configure Privacy url" }
            require(
                this[Configuration.n0.a].isNullOrEmpty().not()
            ) { "PremiumHelper: RateDialog is not configured" }
            // The MREC ID under c0 is checked only when the a0 setting equals "APPLOVIN".
            if (this[Configuration.a0.a] == "APPLOVIN") {
                require(
                    this[Configuration.c0.a].isNullOrEmpty().not()
                ) { "PremiumHelper: AppLovin MREC unit ID is not defined" }
            }
        }
        // The final configuration takes the builder's fields by position, with fixed nulls and
        // false in the remaining slots. builder.i is non-null here because the first require
        // checked it.
        PremiumHelper.h(
            this,
            PremiumHelperConfiguration(
                builder.i!!,
                null,
                null,
                builder.c,
                builder.d,
                null,
                null,
                builder.g,
                builder.h,
                false,
                builder.k,
                builder.l,
                builder.m,
                builder.n,
                builder.b
            )
        )
        StartupInitializer.getInstance()
        StartupInitializer.getInstance()
        // A VmPolicy built with no detections replaces whatever VM policy was set before.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        // The width in pixels is read once at process start, so the stored value does not follow
        // later rotation or size changes.
        ScreenMetrics.screenWidth = resources.displayMetrics.widthPixels
    }
}
