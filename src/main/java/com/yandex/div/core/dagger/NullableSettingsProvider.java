/*
 * Supplies a ViewPoolWorker built from worker settings when a Boolean flag provider reports true,
 * and null otherwise.
 */
package com.yandex.div.core.dagger;

import com.yandex.div.core.TooltipSettings;
import com.yandex.div.core.ViewFlagFactory;

import inject.Provider;
import viewpool.ViewPoolWorker;

public final class NullableSettingsProvider implements Provider {

    public final Provider<Boolean> enabledProvider;
    public final Provider<ViewPoolWorker.Settings> settingsProvider;

    public NullableSettingsProvider(ViewFlagFactory enabledProvider,
                                    TooltipSettings settingsProvider) {
        this.enabledProvider = enabledProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        // Both providers are read before the flag is checked, so the settings provider runs even
        // when null is returned. A null flag fails on unboxing.
        boolean tooltipsEnabledForDiv2 = enabledProvider.get();
        ViewPoolWorker.Settings tooltipSettings = settingsProvider.get();
        return tooltipsEnabledForDiv2
                ? new ViewPoolWorker(tooltipSettings)
                : null;
    }
}
