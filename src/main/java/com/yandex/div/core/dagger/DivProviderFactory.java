/*
 * Builds a DivActionHandler from an ActionDispatcher, a DivDataProvider and an ImageLoader,
 * reading each from its own provider on every get call.
 */
package com.yandex.div.core.dagger;

import com.yandex.div.core.DivActionHandler;
import com.yandex.div.core.DivDataProvider;
import com.yandex.div.core.view2.ActionDispatcher;

import images.ImageLoader;
import inject.Provider;

public final class DivProviderFactory implements Provider {

    public final Provider<ActionDispatcher> viewProvider;
    public final Provider<DivDataProvider> hostProvider;
    public final Provider<ImageLoader> imageProvider;

    public DivProviderFactory(
            Provider<ActionDispatcher> viewProvider,
            Provider<DivDataProvider> hostProvider,
            Provider<ImageLoader> imageProvider
    ) {
        this.viewProvider = viewProvider;
        this.hostProvider = hostProvider;
        this.imageProvider = imageProvider;
    }

    @Override
    public final Object get() {
        ActionDispatcher div2View = viewProvider.get();
        DivDataProvider divData = hostProvider.get();
        ImageLoader imageLoader = imageProvider.get();

        // No instance is kept, so every call returns a new handler. DivAppComponent passes this
        // factory through DoubleCheck.a before sharing it.
        return new DivActionHandler(div2View, divData, imageLoader);
    }
}
