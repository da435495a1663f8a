/*
 * Builds a sticky banner size for a given width, taking the height from the configured ad size
 * spec when it parses, otherwise the standard sticky size.
 */
package com.yandex.mobile.ads.banner

import android.content.Context
import com.yandex.mobile.ads.impl.AdSizeSpec
import com.yandex.mobile.ads.impl.ConfigRepository
import com.yandex.mobile.ads.impl.HeightCalculatorFactory

object StickyAdSizeProvider {

    @JvmStatic
    fun getStickyAdSize(context: Context, width: Int): AdSize {
        val config = ConfigRepository.getInstance().getConfig(context)
        val adSizeSpec = AdSizeSpec.parse(config?.adSizeData)
        if (adSizeSpec == null) {
            // No configured size spec: use the standard sticky size for this width
            return AdSize.stickySize(width)
        }

        // Only the height comes from the spec's calculator; the width passes through unchanged.
        val height = HeightCalculatorFactory.create(adSizeSpec).calculateHeight(context, width)
        return AdSize(width, height, 4)
    }
}
