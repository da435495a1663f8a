/*
 * Combines three providers into either a themed context (kind 0) or a DivActionBeaconSender (any
 * other kind). For kind 0, a Boolean flag decides between a ResourcesContextWrapper and a plain
 * ContextThemeWrapper, both built on the same context and theme id.
 */
package com.yandex.div.core.dagger;

import android.view.ContextThemeWrapper;

import com.yandex.div.core.resources.ResourcesContextWrapper;
import com.yandex.div.core.view2.divs.DivActionBeaconSender;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import inject.Provider;

import java.util.Objects;

@SuppressWarnings("unchecked")
public final class ThemedContextProvider implements Provider {

    public final int kind;
    public final Provider contextProvider;
    public final Provider intProvider;
    public final Provider flagProvider;

    public ThemedContextProvider(Provider contextProvider,
                                 Provider intProvider,
                                 Provider flagProvider,
                                 int kind) {
        this.kind = kind;
        this.contextProvider = contextProvider;
        this.intProvider = intProvider;
        this.flagProvider = flagProvider;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                ContextThemeWrapper context =
                        (ContextThemeWrapper) contextProvider
                                .get();
                int themeId = (Integer) intProvider.get();
                boolean resolveThemingOnClient =
                        (Boolean) flagProvider.get();

                // For example, with theme id 5 and the flag true the result is
                // ResourcesContextWrapper(context, 5); with the flag false it is
                // ContextThemeWrapper(context, 5).
                return resolveThemingOnClient
                        ? new ResourcesContextWrapper(context, themeId)
                        : new ContextThemeWrapper(context, themeId);
            default:
                // Reuse the provider when it is already lazy, otherwise wrap it once.
                Lazy imageStubProvider = contextProvider instanceof Lazy
                        ? (Lazy) contextProvider
                        : new DoubleCheck<>(Objects.requireNonNull(contextProvider));

                // The first provider is not called here; it goes to DivActionBeaconSender as a
                // Lazy. The two Boolean flags are read now and fail on unboxing if either is null.
                boolean isDynamicGalleryType = (Boolean) intProvider.get();
                boolean layoutProviderFlag = (Boolean) flagProvider.get();

                return new DivActionBeaconSender(
                        imageStubProvider,
                        isDynamicGalleryType,
                        layoutProviderFlag
                );
        }
    }
}
