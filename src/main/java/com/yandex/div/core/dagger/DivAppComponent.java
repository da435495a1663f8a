/*
 * Wires the object graph for Div views by hand, in three layers. DivAppComponent builds providers
 * from one DivConfiguration that are shared across views. DivViewComponentImpl builds a graph on
 * top of them for each view configuration and themed context. DivViewHolderComponentImpl adds
 * providers bound to a single Div2View. Each provider is constructed after the providers it takes,
 * so the order of statements matters. Two DivDelegateFactory instances break dependency cycles:
 * they are handed to consumers empty and receive their targets near the end of the view
 * constructor. Integer arguments to shared factories such as ComponentProvider select what they
 * build.
 */
package com.yandex.div.core.dagger;

import android.content.Context;
import android.renderscript.RenderScript;
import android.view.ContextThemeWrapper;

import com.yandex.android.beacon.BeaconSender;
import com.yandex.div.core.ConfigFlagFactory;
import com.yandex.div.core.ConfigurationFactory;
import com.yandex.div.core.DivActionHandler;
import com.yandex.div.core.DivConfiguration;
import com.yandex.div.core.DivLayoutHost;
import com.yandex.div.core.DivVariableRegistry;
import com.yandex.div.core.DivViewConfig;
import com.yandex.div.core.TooltipSettings;
import com.yandex.div.core.ViewComponentFactory;
import com.yandex.div.core.ViewConfigFactory;
import com.yandex.div.core.ViewFlagFactory;
import com.yandex.div.core.ViewHandlerFactory;
import com.yandex.div.core.ViewOptionFactory;
import com.yandex.div.core.ViewServiceFactory;
import com.yandex.div.core.ViewSettingsFactory;
import com.yandex.div.core.downloader.DownloadCache;
import com.yandex.div.core.downloader.DownloadFactory;
import com.yandex.div.core.downloader.Downloader;
import com.yandex.div.core.downloader.DownloaderFactory;
import com.yandex.div.core.expression.ExpressionFactory;
import com.yandex.div.core.expression.ExpressionsRuntimeProvider;
import com.yandex.div.core.expression.variables.GlobalVariableController;
import com.yandex.div.core.expression.variables.VariableBinder;
import com.yandex.div.core.expression.variables.VariableSource;
import com.yandex.div.core.expression.variables.VariablesFactory;
import com.yandex.div.core.state.StateCache;
import com.yandex.div.core.state.StateCacheFactory;
import com.yandex.div.core.state.StateStore;
import com.yandex.div.core.timer.TimerController;
import com.yandex.div.core.timer.TimerControllerFactory;
import com.yandex.div.core.tooltip.DivTooltipController;
import com.yandex.div.core.tooltip.TooltipFactory;
import com.yandex.div.core.view2.ActionDispatcher;
import com.yandex.div.core.view2.ContextViewRegistry;
import com.yandex.div.core.view2.Div2View;
import com.yandex.div.core.view2.DivAccessibilityBinder;
import com.yandex.div.core.view2.DivBinder;
import com.yandex.div.core.view2.DivBinderFactory;
import com.yandex.div.core.view2.DivPlaceholderLoader;
import com.yandex.div.core.view2.DivRenderer;
import com.yandex.div.core.view2.DivRendererProvider;
import com.yandex.div.core.view2.DivStateProvider;
import com.yandex.div.core.view2.DivVisibilityActionTracker;
import com.yandex.div.core.view2.TextStyleResolver;
import com.yandex.div.core.view2.ViewHelperFactory;
import com.yandex.div.core.view2.ViewPreCreator;
import com.yandex.div.core.view2.ViewPreCreatorFactory;
import com.yandex.div.core.view2.ViewRegistry;
import com.yandex.div.core.view2.ViewRegistryFactory;
import com.yandex.div.core.view2.VisibilityActionDispatcher;
import com.yandex.div.core.view2.VisibilityActionDispatcherFactory;
import com.yandex.div.core.view2.VisibilityActionTrackerFactory;
import com.yandex.div.core.view2.divs.DivActionBeaconSender;
import com.yandex.div.core.view2.divs.DivActionBinder;
import com.yandex.div.core.view2.divs.DivActionBinderFactory;
import com.yandex.div.core.view2.divs.DivActionHelper;
import com.yandex.div.core.view2.divs.DivBaseBinder;
import com.yandex.div.core.view2.divs.DivBaseBinderFactory;
import com.yandex.div.core.view2.divs.DivContainerBinder;
import com.yandex.div.core.view2.divs.DivContainerBinderFactory;
import com.yandex.div.core.view2.divs.DivDecorationBinder;
import com.yandex.div.core.view2.divs.DivDelegateFactory;
import com.yandex.div.core.view2.divs.DivDividerBinder;
import com.yandex.div.core.view2.divs.DivDividerBinderFactory;
import com.yandex.div.core.view2.divs.DivGifImageBinder;
import com.yandex.div.core.view2.divs.DivGridBinder;
import com.yandex.div.core.view2.divs.DivGridBinderFactory;
import com.yandex.div.core.view2.divs.DivHelperFactory;
import com.yandex.div.core.view2.divs.DivImageBinder;
import com.yandex.div.core.view2.divs.DivInputBinderFactory;
import com.yandex.div.core.view2.divs.DivPagerBinder;
import com.yandex.div.core.view2.divs.DivPagerBinderFactory;
import com.yandex.div.core.view2.divs.DivPagerConnector;
import com.yandex.div.core.view2.divs.DivPagerConnectorFactory;
import com.yandex.div.core.view2.divs.DivPagerHolder;
import com.yandex.div.core.view2.divs.DivPagerHolderFactory;
import com.yandex.div.core.view2.divs.DivSeparatorBinder;
import com.yandex.div.core.view2.divs.DivSeparatorBinderFactory;
import com.yandex.div.core.view2.divs.DivStateBinder;
import com.yandex.div.core.view2.divs.DivStateBinderFactory;
import com.yandex.div.core.view2.divs.DivTextBinder;
import com.yandex.div.core.view2.divs.DivViewBinder;
import com.yandex.div.core.view2.divs.gallery.DivGalleryBinder;
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder;
import com.yandex.div.core.view2.divs.tabs.DivTabsBinderFactory;
import com.yandex.div.core.view2.divs.widgets.DivWidgetController;
import com.yandex.div.core.view2.errors.ErrorCollectors;
import com.yandex.div.core.view2.errors.ErrorCollectorsFactory;
import com.yandex.div.core.view2.errors.ErrorVisualMonitor;
import com.yandex.div.core.view2.errors.ErrorVisualMonitorFactory;
import com.yandex.div.histogram.DivParsingHistogramReporter;
import com.yandex.div.histogram.HistogramConfiguration;
import com.yandex.div.histogram.HistogramState;
import com.yandex.div.histogram.HistogramStateFactory;
import com.yandex.div.histogram.HistogramStore;
import com.yandex.div.histogram.reporter.HistogramReporter;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import fonts.FontRegistry;
import fonts.FontRegistryFactory;
import images.ImageLoader;
import inject.Provider;
import session.SessionController;
import session.SessionLog;
import session.SessionSource;
import session.SessionState;
import session.SessionStateFactory;
import tabstyle.TabStyleProvider;
import viewpool.ViewPool;
import viewpool.ViewPoolProfiler;
import viewpool.ViewPoolWorker;

/**
 * Holds the providers shared by every view component built from one DivConfiguration.
 * DivViewComponentImpl reads beaconReporterProvider, settingsProvider, divVariableHolder and
 * parsingHistogramFactory from it by direct field access.
 */
public final class DivAppComponent {

    public final DivAppComponent selfComponent = this;
    public final DivConfiguration divConfiguration;
    public final Provider<BeaconSender> beaconReporterProvider;
    public final Provider<HistogramConfiguration> histogramConfigProvider;
    public final DivDelegateFactory histogramRecorder;
    public final Provider<HistogramState> histogramReporterProvider;
    public final TripleProviderFactory parsingHistogramFactory;
    public final DivVariableRegistry divVariableHolder;
    public final Provider<DivParsingHistogramReporter> parsingReporterProvider;
    public final Provider<HistogramStore> histogramStoreProvider;
    public final Provider<ViewPoolProfiler> settingsProvider;

    /**
     * Fields are assigned in dependency order. histogramRecorder, histogramConfigProvider and
     * histogramReporterProvider feed parsingHistogramFactory, which together with
     * divVariableHolder feeds parsingReporterProvider. settingsProvider derives from
     * histogramStoreProvider, so histogramStoreProvider must be built first.
     */
    public DivAppComponent(Context applicationContext, DivConfiguration divConfiguration) {
        this.divConfiguration = divConfiguration;
        // Pairs the application context with a ConfigFlagFactory over the configuration, using
        // argument 3. View components later pass this provider into DivActionBeaconSender as a
        // Lazy.
        beaconReporterProvider = DoubleCheck.a(new PairProviderFactory(
                InstanceFactory.a(applicationContext),
                new ConfigFlagFactory(divConfiguration, 3), 0
        ));
        histogramConfigProvider = DoubleCheck.a(new SingleProviderFactory(divConfiguration, 2));
        histogramRecorder = new DivDelegateFactory(divConfiguration, 2);
        histogramReporterProvider = DoubleCheck.a(HistogramStateFactory.InstanceHolder.INSTANCE);
        // Stored without DoubleCheck.a and reused by each view component's reporterProvider.
        parsingHistogramFactory = new TripleProviderFactory(
                histogramRecorder, histogramConfigProvider, histogramReporterProvider, 0
        );
        // Also stored as a plain factory; view components pass it to their
        // placeholderLoaderProvider.
        divVariableHolder = new DivVariableRegistry(divConfiguration, 0);
        parsingReporterProvider = DoubleCheck.a(new ParsingHistogramReporterFactory(
                histogramRecorder, parsingHistogramFactory, divVariableHolder
        ));
        histogramStoreProvider = DoubleCheck.a(
                new ConfigurationFactory(divConfiguration, 3));
        // Supplies the ViewPoolProfiler that each view component gives to ComponentProvider kind
        // 0, so it reaches any ThreadedViewPool built there.
        settingsProvider = DoubleCheck.a(new SingleProviderFactory(histogramStoreProvider, 1));
    }

    /**
     * Holds the graph for one view, built from the app component plus a view configuration, themed
     * context, theme id, layout host and global variable controller. Fields such as
     * contextWrapperInstance, localeHolder, imageLoaderProvider, viewStatePool,
     * renderScriptHolder, errorCollectorProvider and bindingHolder are read by
     * DivViewHolderComponentImpl. They must therefore remain fields assigned in this constructor.
     */
    public static final class DivViewComponentImpl implements DivViewSubcomponent {

        public final DivViewComponentImpl selfViewComponent = this;
        public final DivViewConfig viewConfig;
        public final DivLayoutHost layoutConfig;
        /**
         * Feeds themedContextProvider and renderScriptProvider here, and viewHolderProvider in the
         * holder component.
         */
        public final InstanceFactory contextWrapperInstance;
        public final Provider<Context> themedContextProvider;
        public final ViewSettingsFactory styleHolder;
        public final Provider<ViewPoolWorker> scopeProvider;
        public final Provider<ViewPool> viewSettingsProvider;
        public final Provider<ViewPreCreator> viewPoolProvider;
        public final Provider<DivStateProvider> viewStateProvider;
        public final ViewConfigFactory bindingFactory;
        public final Provider<DivDecorationBinder> containerProvider;
        /**
         * Starts without a target and receives helperProvider near the end of the constructor.
         * tooltipProvider and downloadCacheProvider are given it before then.
         */
        public final DivDelegateFactory lazyBinderHolder;
        public final ViewSettingsFactory textStyleHolder;
        public final ConfigFlagFactory imageStateHolder;
        public final ViewComponentFactory gridStateHolder;
        public final ConfigurationFactory pagerStateHolder;
        public final Provider<DivActionBeaconSender> galleryStateProvider;
        public final Provider<VisibilityActionDispatcher> divStateProvider;
        public final Provider<DivVisibilityActionTracker> visibilityTracker;
        public final Provider<ActionDispatcher> actionHandlerProvider;
        public final ViewServiceFactory localeHolder;
        public final Provider<ImageLoader> imageLoaderProvider;
        public final Provider<DivActionHandler> variableProvider;
        public final Provider<DivTooltipController> tooltipProvider;
        public final ConfigFlagFactory gestureHolder;
        public final Provider<DivActionBinder> actionBinderProvider;
        public final Provider<DivActionHelper> tabStateProvider;
        public final Provider<DivAccessibilityBinder> accessibilityProvider;
        public final Provider<DivBaseBinder> renderHolder;
        public final ViewFlagFactory errorHolder;
        public final Provider<TextStyleResolver> expressionProvider;
        public final ViewHandlerFactory textFlagHolder;
        public final Provider<DivTextBinder> textBinderProvider;
        public final Provider<Downloader> downloaderProvider;
        public final Provider<DownloadCache> downloadCacheProvider;
        /**
         * Starts without a target and receives divBinderProvider. Element binders that call back
         * into the top-level binder get it first, and so do the holder component's session
         * providers.
         */
        public final DivDelegateFactory viewStatePool;
        public final Provider<ErrorCollectors> errorCollectorProvider;
        public final Provider<DivContainerBinder> containerBinderProvider;
        public final Provider<DivViewBinder> gridBinderProvider;
        public final ViewFlagFactory timerHolder;
        public final Provider<DivPlaceholderLoader> placeholderLoaderProvider;
        public final Provider<DivImageBinder> imageBinderProvider;
        public final Provider<DivGifImageBinder> gifImageBinderProvider;
        public final Provider<DivGridBinder> gridBinderInstance;
        public final Provider<DivGalleryBinder> galleryBinderProvider;
        public final Provider<DivPagerConnector> pageProvider;
        public final Provider<DivPagerBinder> pagerBinderProvider;
        public final Provider<TabStyleProvider> sliderProvider;
        public final Provider<DivTabsBinder> tabsBinderProvider;
        public final ViewOptionFactory stateHolder;
        public final Provider<StateCache> stateProvider;
        public final Provider<DivStateBinder> stateBinderProvider;
        public final ViewHandlerFactory customViewHolder;
        public final TooltipFactory tooltipBinderHolder;
        public final PairProviderFactory tooltipOwner;
        public final Provider<ExpressionsRuntimeProvider> evaluatorProvider;
        public final Provider<VariableBinder> variableStoreProvider;
        public final ViewConfigFactory bindingHolder;
        public final DivInputBinderFactory layoutProvider;
        public final Provider<VariableSource> variableSourceProvider;
        public final Provider<DivSeparatorBinder> separatorProvider;
        public final Provider<DivDividerBinder> dividerProvider;
        public final Provider<DivPagerHolder> pagerHolder;
        public final Provider<TimerController> timerProvider;
        public final Provider<FontRegistry> fontProvider;
        public final Provider<StateStore> stateStoreProvider;
        public final Provider<HistogramReporter> reporterProvider;
        public final Provider<RenderScript> renderScriptProvider;
        public final ViewComponentFactory renderScriptHolder;

        /**
         * Statements run so that each provider exists before it is passed on. The two delegate
         * factories are the exception: they get their targets only after divBinderProvider has
         * been built from every element binder.
         */
        public DivViewComponentImpl(DivAppComponent appComponent,
                                    DivViewConfig viewConfig,
                                    ContextThemeWrapper context,
                                    Integer themeId,
                                    DivLayoutHost layoutConfig,
                                    GlobalVariableController controller) {
            this.viewConfig = viewConfig;
            this.layoutConfig = layoutConfig;
            this.contextWrapperInstance = InstanceFactory.a(context);
            InstanceFactory themeIdInstance = InstanceFactory.a(themeId);
            ConfigurationFactory customTheme = new ConfigurationFactory(viewConfig, 2);
            // ThemedContextProvider kind 0. The wrapped context and theme id combine with the
            // Boolean from customTheme to yield either a ResourcesContextWrapper or a
            // ContextThemeWrapper. Both viewStateProvider and tabsBinderProvider consume it.
            this.themedContextProvider = DoubleCheck.a(
                    new ThemedContextProvider(
                            contextWrapperInstance,
                            themeIdInstance,
                            customTheme, 0
                    )
            );
            this.styleHolder =
                    new ViewSettingsFactory(viewConfig, 2);
            ViewFlagFactory div2Logger =
                    new ViewFlagFactory(viewConfig, 2);
            TooltipSettings tooltipSettings = new TooltipSettings(viewConfig);
            // Yields a ViewPoolWorker when the div2Logger flag is true and null otherwise, as
            // NullableSettingsProvider shows.
            this.scopeProvider = DoubleCheck.a(new NullableSettingsProvider(
                    div2Logger, tooltipSettings));
            Provider<ViewPoolProfiler> settingsProvider = appComponent.settingsProvider;
            // ComponentProvider kind 0. The styleHolder flag chooses between a ThreadedViewPool,
            // built with the worker from scopeProvider and the app-level profiler, and a
            // SimpleViewPool. Both scopeProvider and settingsProvider are still queried when the
            // simple pool is chosen.
            this.viewSettingsProvider = DoubleCheck.a(
                    new ComponentProvider(styleHolder, scopeProvider, settingsProvider, 0));
            // Factories taken from InstanceHolder singletons take no inputs, so they do not depend
            // on the order of the other statements.
            this.viewPoolProvider = DoubleCheck.a(ViewPreCreatorFactory.InstanceHolder.INSTANCE);
            // Combines the themed context, the view pool and the view pre-creator. The container,
            // gallery, pager, tabs and state binders all take it, and so does helperProvider.
            this.viewStateProvider =
                    DoubleCheck.a(
                            new TripleProviderFactory(themedContextProvider, viewSettingsProvider, viewPoolProvider, 1));
            ViewConfigFactory bindingProvider = new ViewConfigFactory(viewConfig, 1);
            this.bindingFactory = bindingProvider;
            this.containerProvider = DoubleCheck.a(
                    new DivHelperFactory(bindingFactory, 0));
            // Left empty for now; its target is set after divBinderProvider exists.
            this.lazyBinderHolder = new DivDelegateFactory();
            this.textStyleHolder =
                    new ViewSettingsFactory(viewConfig, 1);
            this.imageStateHolder =
                    new ConfigFlagFactory(viewConfig, 0);
            this.gridStateHolder =
                    new ViewComponentFactory(viewConfig, 0);
            this.pagerStateHolder =
                    new ConfigurationFactory(viewConfig, 0);
            ViewConfigFactory gallertBindingProvider = new ViewConfigFactory(viewConfig, 2);
            ConfigFlagFactory galleryFlagProvider = new ConfigFlagFactory(viewConfig, 2);
            Provider<BeaconSender> beaconReporterProvider = appComponent.beaconReporterProvider;
            // ThemedContextProvider kind 1. The app-level beacon provider is passed on as a Lazy,
            // and the two configuration factories supply the Boolean flags of
            // DivActionBeaconSender. The result feeds both divStateProvider and
            // actionBinderProvider.
            this.galleryStateProvider = DoubleCheck.a(
                    new ThemedContextProvider(beaconReporterProvider, gallertBindingProvider, galleryFlagProvider, 1));
            this.divStateProvider = DoubleCheck.a(new VisibilityActionDispatcherFactory(
                    imageStateHolder, gridStateHolder, pagerStateHolder, galleryStateProvider, 0));
            // visibilityTracker is the provider that tooltipProvider, tabsBinderProvider and
            // stateBinderProvider receive, and that getVisibilityTracker reads.
            this.visibilityTracker = DoubleCheck.a(
                    new VisibilityActionTrackerFactory(divStateProvider));
            this.actionHandlerProvider =
                    DoubleCheck.a(new com.google.android.datatransport.runtime.dagger.internal.b_2(bindingFactory, 1));
            this.localeHolder =
                    new ViewServiceFactory(viewConfig, 0);
            ConfigurationFactory imageProvider = new ConfigurationFactory(viewConfig, 1);
            // Reached through two factory layers over viewConfig. It is shared by
            // variableProvider, renderHolder, tooltipBinderHolder and divBinderProvider, and by
            // the holder component's widgetProvider.
            ViewServiceFactory externalLoaderFlag = new ViewServiceFactory(imageProvider, 2);
            this.imageLoaderProvider =
                    DoubleCheck.a(externalLoaderFlag);
            // Builds a DivActionHandler from actionHandlerProvider, localeHolder and the image
            // loader, as shown in DivProviderFactory.
            this.variableProvider = DoubleCheck.a(
                    new DivProviderFactory(actionHandlerProvider, localeHolder, imageLoaderProvider)
            );
            this.tooltipProvider = DoubleCheck.a(
                    new TooltipFactory(lazyBinderHolder, textStyleHolder,
                            visibilityTracker, variableProvider, 0));
            ViewOptionFactory tabsFlag = new ViewOptionFactory(viewConfig, 1);
            ViewServiceFactory imageFlag = new ViewServiceFactory(viewConfig, 1);
            this.gestureHolder =
                    new ConfigFlagFactory(viewConfig, 1);
            // Draws on six configuration-derived inputs, including galleryStateProvider. It is
            // shared by tabStateProvider and by the pager, tabs and state binders.
            this.actionBinderProvider = DoubleCheck.a(new DivActionBinderFactory(
                    pagerStateHolder, imageStateHolder, galleryStateProvider, tabsFlag, imageFlag, gestureHolder
            ));
            this.tabStateProvider = DoubleCheck.a(
                    new DivDelegateFactory(actionBinderProvider, 0));
            // ContextValueProvider kind 1: a DivAccessibilityBinder driven by the Boolean from
            // gestureHolder.
            this.accessibilityProvider = DoubleCheck.a(
                    new ContextValueProvider(gestureHolder, 1)
            );
            // The base binder that nearly every element binder below takes as its first argument,
            // so it must be built before any of them.
            this.renderHolder = DoubleCheck.a(new DivBaseBinderFactory(containerProvider,
                    tooltipProvider, imageLoaderProvider, tabStateProvider, accessibilityProvider));
            this.errorHolder =
                    new ViewFlagFactory(viewConfig, 1);
            ViewSettingsFactory expressionFlag = new ViewSettingsFactory(viewConfig, 0);
            this.expressionProvider = DoubleCheck.a(
                    new VariablesFactory(
                            errorHolder,
                            expressionFlag, 1
                    )
            );
            this.textFlagHolder = new ViewHandlerFactory(viewConfig, 1);
            this.textBinderProvider = DoubleCheck.a(new ExpressionFactory(renderHolder,
                    expressionProvider, bindingFactory, textFlagHolder, 2));
            this.downloaderProvider =
                    DoubleCheck.a(DownloaderFactory.InstanceHolder.INSTANCE);
            // Receives lazyBinderHolder while that factory still has no target.
            this.downloadCacheProvider = DoubleCheck.a(
                    new DownloadFactory(
                            downloaderProvider, lazyBinderHolder, 0));
            this.viewStatePool = new DivDelegateFactory();
            this.errorCollectorProvider =
                    DoubleCheck.a(ErrorCollectorsFactory.InstanceHolder.INSTANCE);
            // The first consumer of viewStatePool, which has no target yet at this point.
            this.containerBinderProvider = DoubleCheck.a(
                    new DivContainerBinderFactory(renderHolder,
                            viewStateProvider, downloadCacheProvider,
                            downloaderProvider, viewStatePool, errorCollectorProvider));
            this.gridBinderProvider = DoubleCheck.a(new DivVariableRegistry(renderHolder, 1));
            this.timerHolder =
                    new ViewFlagFactory(viewConfig, 0);
            DivVariableRegistry variableRegistry = appComponent.divVariableHolder;
            // Mixes a view-level factory with the app-level divVariableHolder, and serves both the
            // image binder and the GIF binder.
            this.placeholderLoaderProvider =
                    DoubleCheck.a(new DownloadFactory(timerHolder, variableRegistry, 1));
            this.imageBinderProvider = DoubleCheck.a(
                    new TooltipFactory(renderHolder, bindingFactory,
                            placeholderLoaderProvider, errorCollectorProvider, 2));
            this.gifImageBinderProvider = DoubleCheck.a(
                    new ExpressionFactory(renderHolder, bindingFactory,
                            placeholderLoaderProvider, errorCollectorProvider, 1));
            this.gridBinderInstance =
                    DoubleCheck.a(new DivGridBinderFactory(renderHolder,
                            downloadCacheProvider, downloaderProvider, viewStatePool));
            this.galleryBinderProvider = DoubleCheck.a(
                    new TooltipFactory(renderHolder,
                            viewStateProvider, viewStatePool, downloaderProvider, 3));
            this.pageProvider = DoubleCheck.a(DivPagerConnectorFactory.InstanceHolder.INSTANCE);
            this.pagerBinderProvider = DoubleCheck.a(
                    new DivPagerBinderFactory(
                            renderHolder, viewStateProvider,
                            viewStatePool, downloaderProvider, actionBinderProvider, pageProvider
                    )
            );
            // ContextValueProvider kind 0. The value from errorHolder is cast to AssetLoader and
            // wrapped in a TabStyleProvider for the tabs binder.
            this.sliderProvider =
                    DoubleCheck.a(new ContextValueProvider(errorHolder, 0));
            this.tabsBinderProvider = DoubleCheck.a(new DivTabsBinderFactory(
                    renderHolder, viewStateProvider, viewSettingsProvider,
                    sliderProvider, actionBinderProvider, imageStateHolder,
                    visibilityTracker, downloaderProvider, themedContextProvider)
            );
            this.stateHolder = new ViewOptionFactory(viewConfig, 0);
            this.stateProvider = DoubleCheck.a(StateCacheFactory.InstanceHolder.INSTANCE);
            // Takes eleven inputs, among them viewStatePool, stateProvider and visibilityTracker,
            // so it has to come after all of them.
            this.stateBinderProvider = DoubleCheck.a(new DivStateBinderFactory(
                    renderHolder, viewStateProvider, viewStatePool, stateHolder,
                    stateProvider, actionBinderProvider, downloadCacheProvider, downloaderProvider,
                    imageStateHolder, visibilityTracker, errorCollectorProvider)
            );
            this.customViewHolder = new ViewHandlerFactory(viewConfig, 0);
            this.tooltipBinderHolder =
                    new TooltipFactory(renderHolder,
                            customViewHolder, localeHolder, imageLoaderProvider, 1);
            this.tooltipOwner =
                    new PairProviderFactory(renderHolder, pageProvider, 3);
            InstanceFactory variableControllerInstance = InstanceFactory.a(controller);
            // Wraps the caller's GlobalVariableController. variableStoreProvider and
            // variableSourceProvider both derive from it and feed the input, separator, divider
            // and pager-holder binders.
            this.evaluatorProvider = DoubleCheck.a(new ExpressionFactory(
                    variableControllerInstance, pagerStateHolder,
                    errorCollectorProvider, imageStateHolder, 0));
            this.variableStoreProvider = DoubleCheck.a(
                    new VariablesFactory(
                    errorCollectorProvider, evaluatorProvider, 0));
            this.bindingHolder =
                    new ViewConfigFactory(viewConfig, 0);
            this.layoutProvider = new DivInputBinderFactory(renderHolder,
                    imageStateHolder, errorHolder, variableStoreProvider, errorCollectorProvider, bindingHolder);
            this.variableSourceProvider = DoubleCheck.a(
                    new PairProviderFactory(errorCollectorProvider, evaluatorProvider, 1));
            this.separatorProvider = DoubleCheck.a(new DivSeparatorBinderFactory(renderHolder,
                    expressionProvider, variableSourceProvider, errorCollectorProvider));
            this.dividerProvider = DoubleCheck.a(new DivDividerBinderFactory(renderHolder,
                    expressionProvider, variableSourceProvider, errorCollectorProvider));
            this.pagerHolder = DoubleCheck.a(new DivPagerHolderFactory(renderHolder,
                    variableStoreProvider, pagerStateHolder));
            // Collects every element binder built above, plus the pre-creator, the image loader
            // and the pager connector, which is why it is built last. It is the target assigned to
            // viewStatePool.
            Provider divBinderProvider = DoubleCheck.a(
                    new DivBinderFactory(viewPoolProvider, textBinderProvider,
                            containerBinderProvider, gridBinderProvider,
                            imageBinderProvider, gifImageBinderProvider,
                            gridBinderInstance, galleryBinderProvider, pagerBinderProvider,
                            tabsBinderProvider, stateBinderProvider, tooltipBinderHolder,
                            tooltipOwner, layoutProvider, separatorProvider, dividerProvider,
                            pagerHolder, imageLoaderProvider, pageProvider)
            );
            // The delegates were handed out before their targets existed; each may be set only once.
            DivDelegateFactory statePool = this.viewStatePool;
            if (statePool.delegate != null) {
                throw new IllegalStateException();
            }
            // From here on, the container, grid, gallery, pager and state binders, helperProvider,
            // and the holder component's session providers can reach divBinderProvider through
            // viewStatePool.
            statePool.delegate = divBinderProvider;
            DivDelegateFactory binderHolder = this.lazyBinderHolder;
            // helperProvider itself holds viewStatePool, so it reaches the top-level binder the
            // same way. tooltipProvider and downloadCacheProvider reach helperProvider through
            // lazyBinderHolder.
            Provider helperProvider = DoubleCheck.a(
                    new ViewHelperFactory(viewStateProvider, viewStatePool, 0));
            if (binderHolder.delegate != null) {
                throw new IllegalStateException();
            }
            binderHolder.delegate = helperProvider;
            // Reuses pagerStateHolder and the shared error collectors; nothing else in this
            // constructor takes timerProvider.
            this.timerProvider = DoubleCheck.a(
                    new TimerControllerFactory(
                            pagerStateHolder,
                            errorCollectorProvider
                    )
            );
            this.fontProvider = DoubleCheck.a(
                    FontRegistryFactory.InstanceHolder.INSTANCE);
            // Pairs stateHolder with the StateCache provider; getStateStore reads it.
            this.stateStoreProvider = DoubleCheck.a(new PairProviderFactory(
                    stateHolder, stateProvider, 2));
            TripleProviderFactory parsingHistogramFactory = appComponent.parsingHistogramFactory;
            // Builds on the app-level parsingHistogramFactory rather than on anything created for
            // this view.
            this.reporterProvider = DoubleCheck.a(new ViewComponentFactory(parsingHistogramFactory, 2));
            this.renderScriptProvider = DoubleCheck.a(new SingleProviderFactory(contextWrapperInstance, 0));
            this.renderScriptHolder = new ViewComponentFactory(viewConfig, 1);
        }

        /**
         * Returns whatever viewStatePool yields through its delegate, divBinderProvider, cast to
         * DivBinder. It relies on the constructor having assigned that delegate.
         */
        public final DivBinder getViewCoordinator() {
            return (DivBinder) viewStatePool.get();
        }

        public final StateStore getStateStore() {
            return stateStoreProvider.get();
        }

        public final DivVisibilityActionTracker getVisibilityTracker() {
            return visibilityTracker.get();
        }
    }

    /**
     * Holds the graph for one Div2View, layered on a view component. It reads that component's
     * providers by field and adds the view itself as an instance.
     */
    public static final class DivViewHolderComponentImpl implements DivViewHolderSubcomponent {

        public final DivViewComponentImpl viewComponent;
        public final Provider<ViewRegistry> viewBinderProvider;
        public final Provider<ContextViewRegistry> viewHolderProvider;
        public final InstanceFactory viewInstance;
        public final Provider<DivWidgetController> widgetProvider;
        public final Provider<SessionSource> sessionProvider;
        public final Provider<SessionState> sessionHolder;
        public final Provider<SessionController> sessionFactory;
        public final Provider<SessionLog> logProvider;
        public final Provider<DivRenderer> viewLifecycleProvider;
        public final Provider<ErrorVisualMonitor> errorMonitor;

        public DivViewHolderComponentImpl(DivViewComponentImpl viewComponent, Div2View view) {
            this.viewComponent = viewComponent;
            this.viewBinderProvider = DoubleCheck.a(ViewRegistryFactory.InstanceHolder.INSTANCE);
            // Combines the parent's context wrapper with the ViewRegistry singleton provider built
            // just above.
            this.viewHolderProvider = DoubleCheck.a(new ViewHelperFactory(
                    viewComponent.contextWrapperInstance,
                    viewBinderProvider, 1)
            );
            this.viewInstance = InstanceFactory.a(view);
            // ComponentProvider kind 1: the Div2View, the value from localeHolder and the image
            // loader become a DivWidgetController.
            this.widgetProvider = DoubleCheck.a(
                    new ComponentProvider(
                            viewInstance,
                            viewComponent.localeHolder,
                            viewComponent.imageLoaderProvider, 1)
            );
            // Both session providers take the view and the parent's viewStatePool, so they reach
            // that view component's top-level binder. sessionFactory then combines them with
            // renderScriptHolder.
            this.sessionProvider = DoubleCheck.a(new PairProviderFactory(viewInstance, viewComponent.viewStatePool, 4));
            this.sessionHolder = DoubleCheck.a(
                    new SessionStateFactory(viewInstance, viewComponent.viewStatePool));
            this.sessionFactory = DoubleCheck.a(
                    new SessionControllerFactory(viewComponent.renderScriptHolder, sessionProvider,
                            sessionHolder));
            this.logProvider =
                    DoubleCheck.a(new DivHelperFactory(viewInstance, 2));
            this.viewLifecycleProvider = DoubleCheck.a(
                    DivRendererProvider.InstanceHolder.INSTANCE);
            // Joins the parent's error collectors and bindingHolder with the DivRenderer provider
            // built just above.
            this.errorMonitor =
                    DoubleCheck.a(
                            new ErrorVisualMonitorFactory(viewComponent.errorCollectorProvider, viewComponent.bindingHolder, viewLifecycleProvider)
                    );
        }
    }
}
