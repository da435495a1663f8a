/*
 * Builds one of three objects from three raw providers, chosen by the kind value fixed at
 * construction. Kind 0 gives a view pool, kind 1 gives a DivWidgetController, and any other value
 * gives a BackendContextFactory. The four-argument constructor serves the view and view-holder
 * graphs in DivAppComponent. The one-argument constructor fixes kind 2 and pairs the given context
 * provider with the two singleton time-source factories.
 */
package com.yandex.div.core.dagger;

import android.content.Context;

import com.yandex.div.core.DivDataProvider;
import com.yandex.div.core.view2.Div2View;
import com.yandex.div.core.view2.divs.widgets.DivWidgetController;

import backend.BackendContextFactory;
import clocks.PrimaryTimeSourceFactory;
import clocks.SecondaryTimeSourceFactory;
import clocks.TimeSource;
import images.ImageLoader;
import inject.Provider;
import viewpool.SimpleViewPool;
import viewpool.ThreadedViewPool;
import viewpool.ViewPoolProfiler;
import viewpool.ViewPoolWorker;

public final class ComponentProvider implements Provider {

    public final int kind;
    public final Provider contextProvider;
    public final Provider logicProvider;
    public final Provider secondaryProvider;

    public ComponentProvider(
            Provider provider,
            Provider provider1,
            Provider provider2,
            int type
    ) {
        this.kind = type;
        this.contextProvider = provider;
        this.logicProvider = provider1;
        this.secondaryProvider = provider2;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object get() {
        // All three providers are queried before any choice is made, so in case 0 they are still
        // read when SimpleViewPool is returned. A provider wired to the wrong type fails here with
        // ClassCastException, and a null Boolean fails on unboxing.
        switch (kind) {
            case 0:
                boolean enabled = (Boolean) contextProvider.get();
                ViewPoolWorker scope = (ViewPoolWorker) logicProvider.get();
                ViewPoolProfiler settings = (ViewPoolProfiler) secondaryProvider.get();

                return enabled
                        ? new ThreadedViewPool(scope, settings)
                        : new SimpleViewPool();
            case 1:
                Div2View view = (Div2View) contextProvider.get();
                DivDataProvider tag = (DivDataProvider) logicProvider.get();
                ImageLoader divView = (ImageLoader) secondaryProvider.get();

                return new DivWidgetController(view, tag, divView);
            default:
                Context context = (Context) contextProvider.get();
                TimeSource reporter = (TimeSource) logicProvider.get();
                TimeSource backgroundExecutor = (TimeSource) secondaryProvider.get();

                return new BackendContextFactory(context, reporter, backgroundExecutor);
        }
    }

    /**
     * With kind 2 this lands in the default branch of get, where the first provider must yield a
     * Context and both time-source slots must yield TimeSource values.
     */
    public ComponentProvider(com.google.android.datatransport.runtime.dagger.internal.b_2 context) {
        this.kind = 2;

        PrimaryTimeSourceFactory reporter = PrimaryTimeSourceFactory.InstanceHolder.INSTANCE;
        SecondaryTimeSourceFactory backgroundExecutor = SecondaryTimeSourceFactory.InstanceHolder.INSTANCE;

        this.contextProvider = context;
        this.logicProvider = reporter;
        this.secondaryProvider = backgroundExecutor;
    }
}
