package app.di;

import android.content.Context;

import androidx.datastore.preferences.protobuf.n_2;

import app.analytics.AnalyticsProvider;

import app.clips.cache.ClipsCacheProvider;

import app.clips.pager.ActionPayload;
import app.clips.pager.ClipStateHolder;
import app.clips.pager.ListSourceHolder;
import app.clips.pager.PageActionHolder;
import app.clips.pager.PageRefs;
import app.clips.pager.PageStateSource;
import app.clips.pager.PagerSourceHolder;
import app.clips.pager.PairRef;
import app.clips.pager.PairSourceHolder;
import app.clips.pager.QuadRefs;
import app.clips.pager.SourceHolder;
import app.clips.pager.SourceRef;
import app.clips.pager.StateHolder;
import app.clips.pager.TripleRef;

import app.clips.repo.ClipsRepoProvider;

import app.clips2.ClipScopeManager;
import app.clips.scope.ClipScopeManagerProvider;

import app.clips.storage.ClipsStorageProvider;

import app.core.Settings;

import app.events.AppTrackerProvider;

import app.factory.KeyedProviderFactory;

import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import app.link.ComponentIdHolder;
import app.link.ComponentIdSource;

import app.di7.AuthorizedApiProvider;
import app.modules.CacheManagerProvider;
import app.di7.ClipsAuthorizedApiProvider;
import app.modules.DiskCacheProvider;
import app.di7.ImageCacheProvider;
import app.di7.ImageLoaderProvider;
import app.di7.IoScopeProvider;
import app.di7.LifecycleLoggerProvider;
import app.di7.MainScopeProvider;
import app.di7.MemoryCacheProvider;
import app.di7.NetCacheProvider;
import app.di7.OkHttpClientBuilderProvider;
import app.di7.PriorityDataSourceFactoryProvider;
import app.di7.RetrofitProvider;
import app.di7.SearchAuthorizedApiProvider;
import app.di7.SettingsApiProvider;
import app.di7.VideoCacheFactoryProvider;
import app.di7.VideoCacheProvider;

import app.pager.flows.FlowHolder;
import app.pager.flows.FlowProviderHolder;
import app.pager.flows.FlowProviderSource;
import app.pager.flows.FlowSource;
import app.pager.flows.PageFlowHolder;
import app.pager.flows.PageFlowSource;
import app.pager.flows.PagerFlowHolder;
import app.pager.flows.PagerFlowSource;

import app.tracking2.PlayerProvider;

import app.prefs.PreferenceStore;

import app.tracking2.ProfileProvider;

import app.search.SearchCoordinatorProvider;
import app.search.SearchRepoProvider;

import app.settings.SettingsRepoProvider;
import app.settings.SettingsStateProvider;

import app.status.StatusRepoHolder;
import app.status.StatusRepoSource;

import app.stories.records.StoryRecordProvider;

import app.stories.ui.DelegateHolder;
import app.stories.ui.StoriesDelegate;

import app.story.content.AuthorizedServiceProvider;
import app.story.content.SettingsProvider;

import app.storyteller.StorytellerProvider;
import app.storyteller.StorytellerRepoProvider;

import app.storyteller.viewer.AdsClient;

import video.preload.PreloadCacheProvider;
import video.preload.VideoPreloadProvider;

public final class AppComponent {
   /**
    * Lets the component provider reach this component through a field rather than a captured
    * constructor argument.
    */
   public final AppComponent self = this;
   public final Context context;
   public final Provider preferencesProvider;
   public final ComponentProvider componentProvider;
   public final Provider protoProvider;
   public final Provider mainScopeProvider;
   public final Provider adsClient;
   public final Provider networkClient;
   public final InstanceFactory contextHolder;
   public final Provider videoCacheProvider;
   public final Provider diskCacheProvider;
   public final Provider analyticsTracker;
   public final Provider videoCacheFactoryHolder;
   public final Provider cacheManagerProvider;
   public final Provider cacheProvider;
   public final Provider ioScopeProvider;
   public final Provider eventBus;
   public final PreferenceStore preferenceStore;
   public final Provider preferenceStoreProvider;
   public final Provider jsonProvider;
   public final Provider playerControllerProvider;
   public final Provider settingsProvider;
   public final Provider videoPreloadProvider;
   public final Provider playerProvider;
   public final Provider preferenceStoreHolder;
   public final InstanceFactory statusRepoHolder;
   public final StorytellerRepoProvider storytellerRepo;
   public final InstanceFactory componentIdHolder;
   public final OkHttpClientBuilderProvider okHttpClientBuilderProvider;
   public final Provider memoryCacheProvider;
   public final Provider imageLoaderProvider;
   public final Provider storytellerProvider;
   public final Provider clipsProvider;
   public final InstanceFactory clipStateHolder;
   public final Provider providerFactory;
   public final Provider clipScopeManagerProvider;
   public final InstanceFactory pairSourceHolder;
   public final Provider profileProvider;
   public final Provider okHttpClientProvider;
   public final Provider retrofitProvider;
   public final Provider searchApiProvider;
   public final Provider searchRepoProvider;
   public final Provider storyRecordProvider;
   public final Provider sharedPrefsProvider;
   public final Provider searchCoordinatorProvider;
   public final InstanceFactory pageActionHolder;
   public final InstanceFactory delegateHolder;
   public final InstanceFactory pagerSourceHolder;
   public final InstanceFactory stateHolder;
   public final InstanceFactory sourceHolder;
   public final InstanceFactory listSourceHolder;
   public final InstanceFactory flowHolder;
   public final InstanceFactory pageFlowHolder;
   public final InstanceFactory pagerFlowHolder;
   public final InstanceFactory flowProvider;
   public final Provider clockProvider;
   public final Provider clockSource;
   public final Provider authorizedApiProvider;
   public final Provider productStateMerge;
   public final Provider settingsRepoProvider;
   public final Provider settingsStateProvider;
   public final Provider lifecycleLoggerProvider;
   public final Provider trackerProvider;
   public final Provider clipsApiProvider;
   public final Provider settingsApiProvider;
   public final Provider clipsRepoProvider;
   public final Provider storyRepository;
   public final AnalyticsProvider analytics;

   /**
    * The order of assignments is the dependency order: each provider is built only from fields
    * already set above it. Moving a line above one of its inputs passes null into that provider's
    * constructor.
    */
   public AppComponent(AppComponentModule module, Context context) {
      this.context = context;
      // DoubleCheck.of makes each wrapped provider return the same instance on every get() for
      // the life of this component.
      this.preferencesProvider = DoubleCheck.provider(n_2.k);
      // Created before the rest of the graph, it holds this half-built component; its get() is
      // only safe once the constructor has finished.
      this.componentProvider = new ComponentProvider(this);
      this.protoProvider = DoubleCheck.provider(n_2.e);
      this.mainScopeProvider = DoubleCheck.provider(new MainScopeProvider(this.protoProvider));
      this.adsClient = DoubleCheck.provider(new ComponentProvider2(module, this.preferencesProvider, this.componentProvider, this.mainScopeProvider));
      this.networkClient = DoubleCheck.provider(android.support.v4.media.f_2.m);
      // InstanceFactory.of wraps a ready object, so the Context is handed out as is and is never
      // built again.
      this.contextHolder = InstanceFactory.create(context);
      this.videoCacheProvider = DoubleCheck.provider(new VideoCacheProvider(this.contextHolder));
      this.diskCacheProvider = DoubleCheck.provider(new DiskCacheProvider(this.contextHolder));
      this.analyticsTracker = DoubleCheck.provider(android.support.v4.media.f_2.h);
      Provider priorityDataSourceFactory = DoubleCheck.provider(new PriorityDataSourceFactoryProvider(this.diskCacheProvider, this.analyticsTracker));
      this.videoCacheFactoryHolder = DoubleCheck.provider(new VideoCacheFactoryProvider(this.videoCacheProvider, priorityDataSourceFactory));
      this.cacheManagerProvider = DoubleCheck.provider(new CacheManagerProvider(this.videoCacheProvider, this.diskCacheProvider));
      this.cacheProvider = DoubleCheck.provider(n_2.d);
      this.ioScopeProvider = DoubleCheck.provider(new IoScopeProvider(this.cacheProvider));
      this.eventBus = DoubleCheck.provider(android.support.v4.media.f_2.i);
      // One PreferenceStore is shared by three cached wrappers below; whatever the store builds,
      // its inputs are the context and the event bus set just above.
      this.preferenceStore = new PreferenceStore(this.contextHolder, this.eventBus);
      this.preferenceStoreProvider = DoubleCheck.provider(this.preferenceStore);
      this.jsonProvider = DoubleCheck.provider(n_2.f);
      this.playerControllerProvider = DoubleCheck.provider(android.support.v4.media.f_2.k);
      this.settingsProvider = DoubleCheck.provider(new SettingsProvider(this.preferenceStoreProvider, this.jsonProvider, this.playerControllerProvider));
      this.videoPreloadProvider = DoubleCheck.provider(
         new VideoPreloadProvider(
            this.videoCacheFactoryHolder,
            this.cacheManagerProvider,
            this.diskCacheProvider,
            this.ioScopeProvider,
            this.preferencesProvider,
            this.analyticsTracker,
            this.settingsProvider
         )
      );
      this.playerProvider = DoubleCheck.provider(
         new PlayerProvider(
            this.contextHolder,
            this.preferencesProvider,
            this.videoPreloadProvider,
            this.analyticsTracker,
            this.cacheManagerProvider,
            this.ioScopeProvider
         )
      );
      // A second cache around the same store as preferenceStoreProvider; the two wrappers cache
      // separately, so their results may not be the same object.
      this.preferenceStoreHolder = DoubleCheck.provider(this.preferenceStore);
      StatusRepoSource statusRepoSource = new StatusRepoSource(this.networkClient, this.playerProvider, this.preferenceStoreHolder);
      this.statusRepoHolder = InstanceFactory.create(new StatusRepoHolder(statusRepoSource));
      this.storytellerRepo = new StorytellerRepoProvider(this.contextHolder);
      ComponentIdSource componentIdSource = new ComponentIdSource(this.storytellerRepo);
      this.componentIdHolder = InstanceFactory.create(new ComponentIdHolder(componentIdSource));
      Provider netCache = DoubleCheck.provider(new NetCacheProvider(this.contextHolder));
      // Not cached: callers get whatever OkHttpClientBuilderProvider returns on each get(), while
      // the client built from it further down is cached.
      this.okHttpClientBuilderProvider = new OkHttpClientBuilderProvider(netCache);
      this.memoryCacheProvider = DoubleCheck.provider(new MemoryCacheProvider(this.contextHolder));
      Provider imageCache = DoubleCheck.provider(new ImageCacheProvider(this.contextHolder));
      this.imageLoaderProvider = DoubleCheck.provider(new ImageLoaderProvider(this.contextHolder, this.okHttpClientBuilderProvider, this.memoryCacheProvider, imageCache));
      Provider preloadCache = DoubleCheck.provider(new PreloadCacheProvider(this.contextHolder, this.settingsProvider, this.imageLoaderProvider));
      this.storytellerProvider = DoubleCheck.provider(new StorytellerProvider(preloadCache, this.videoPreloadProvider, this.imageLoaderProvider));
      Provider clipsCache = DoubleCheck.provider(n_2.h);
      this.clipsProvider = DoubleCheck.provider(new ClipsCacheProvider(clipsCache));
      PageRefs pageRefs = new PageRefs(this.clipsProvider, this.networkClient, this.ioScopeProvider);
      this.clipStateHolder = InstanceFactory.create(new ClipStateHolder(pageRefs));
      // The trailing 0 selects a variant of KeyedProviderFactory; FeatureComponent builds the same
      // class with 1 over a different source.
      this.providerFactory = DoubleCheck.provider(new KeyedProviderFactory(this.preferenceStoreHolder, 0));
      this.clipScopeManagerProvider = DoubleCheck.provider(new ClipScopeManagerProvider(this.adsClient));
      PairRef pairRef = new PairRef(this.networkClient, this.ioScopeProvider);
      this.pairSourceHolder = InstanceFactory.create(new PairSourceHolder(pairRef));
      this.profileProvider = DoubleCheck.provider(new ProfileProvider(this.preferenceStoreHolder, this.preferencesProvider));
      // Needs profileProvider first, and retrofitProvider below needs this client, so these three
      // lines must stay in this order.
      this.okHttpClientProvider = DoubleCheck.provider(new OkHttpClientProvider(this.okHttpClientBuilderProvider, this.profileProvider));
      this.retrofitProvider = DoubleCheck.provider(new RetrofitProvider(this.preferenceStoreHolder, this.okHttpClientProvider, this.eventBus, this.ioScopeProvider));
      this.searchApiProvider = DoubleCheck.provider(new SearchAuthorizedApiProvider(this.retrofitProvider));
      this.searchRepoProvider = DoubleCheck.provider(new SearchRepoProvider(this.searchApiProvider));
      this.storyRecordProvider = DoubleCheck.provider(new StoryRecordProvider(this.contextHolder));
      this.sharedPrefsProvider = DoubleCheck.provider(new SharedPrefsProvider(module, this.storyRecordProvider));
      this.searchCoordinatorProvider = DoubleCheck.provider(new SearchCoordinatorProvider(this.searchApiProvider, this.sharedPrefsProvider));
      ActionPayload actionPayload = new ActionPayload();
      this.pageActionHolder = InstanceFactory.create(new PageActionHolder(actionPayload));
      StoriesDelegate storiesDelegate = new StoriesDelegate(this.searchCoordinatorProvider);
      this.delegateHolder = InstanceFactory.create(new DelegateHolder(storiesDelegate));
      TripleRef tripleRef = new TripleRef(this.storytellerProvider, this.storytellerRepo, this.playerProvider);
      this.pagerSourceHolder = InstanceFactory.create(new PagerSourceHolder(tripleRef));
      PageStateSource pageStateSource = new PageStateSource();
      this.stateHolder = InstanceFactory.create(new StateHolder(pageStateSource));
      SourceRef sourceRef = new SourceRef(this.clipScopeManagerProvider);
      this.sourceHolder = InstanceFactory.create(new SourceHolder(sourceRef));
      Provider clipsStorage = DoubleCheck.provider(new ClipsStorageProvider(this.contextHolder, this.preferencesProvider));
      QuadRefs quadRefs = new QuadRefs(this.storytellerProvider, this.storytellerRepo, clipsStorage, this.preferencesProvider);
      this.listSourceHolder = InstanceFactory.create(new ListSourceHolder(quadRefs));
      FlowSource flowSource = new FlowSource(this.playerProvider);
      this.flowHolder = InstanceFactory.create(new FlowHolder(flowSource));
      PageFlowSource pageFlowSource = new PageFlowSource(this.storytellerProvider, this.playerProvider, this.preferencesProvider);
      this.pageFlowHolder = InstanceFactory.create(new PageFlowHolder(pageFlowSource));
      PagerFlowSource pagerFlowSource = new PagerFlowSource(this.playerProvider, this.videoPreloadProvider);
      this.pagerFlowHolder = InstanceFactory.create(new PagerFlowHolder(pagerFlowSource));
      FlowProviderSource flowProviderSource = new FlowProviderSource(this.storytellerProvider, this.playerProvider);
      this.flowProvider = InstanceFactory.create(new FlowProviderHolder(flowProviderSource));
      this.clockProvider = DoubleCheck.provider(android.support.v4.media.f_2.r);
      this.clockSource = DoubleCheck.provider(n_2.g);
      this.authorizedApiProvider = DoubleCheck.provider(new AuthorizedApiProvider(this.retrofitProvider));
      // AuthorizedServiceProvider with 0 here; FeatureComponent.pageSource uses the same class
      // with 1 over the settings API.
      this.productStateMerge = DoubleCheck.provider(new AuthorizedServiceProvider(this.authorizedApiProvider, 0));
      this.settingsRepoProvider = DoubleCheck.provider(new SettingsRepoProvider(this.authorizedApiProvider));
      // A third separate cache over the same PreferenceStore, used only by settingsStateProvider.
      Provider preferenceStoreCache = DoubleCheck.provider(this.preferenceStore);
      this.settingsStateProvider = DoubleCheck.provider(new SettingsStateProvider(this.settingsRepoProvider, preferenceStoreCache));
      Provider lifecycleSource = DoubleCheck.provider(android.support.v4.media.f_2.j);
      this.lifecycleLoggerProvider = DoubleCheck.provider(new LifecycleLoggerProvider(lifecycleSource, this.preferencesProvider));
      this.trackerProvider = DoubleCheck.provider(
         new AppTrackerProvider(this.clipsProvider, this.authorizedApiProvider, this.okHttpClientProvider, this.preferencesProvider, this.contextHolder)
      );
      this.clipsApiProvider = DoubleCheck.provider(new ClipsAuthorizedApiProvider(this.retrofitProvider));
      this.settingsApiProvider = DoubleCheck.provider(new SettingsApiProvider(this.retrofitProvider));
      this.clipsRepoProvider = DoubleCheck.provider(new ClipsRepoProvider(this.storyRecordProvider));
      this.storyRepository = DoubleCheck.provider(android.support.v4.media.f_2.e);
      // Built last because it needs settingsProvider; it is a plain object and not a provider.
      this.analytics = new AnalyticsProvider(this.preferenceStoreProvider, this.settingsProvider);
   }

   /**
    * Each getter casts the cached value; a wrong type bound at that field fails here with
    * ClassCastException.
    */
   public final Settings getSettings() {
      return (Settings)this.preferencesProvider.get();
   }

   public final ClipScopeManager getSessionManager() {
      return (ClipScopeManager)this.clipScopeManagerProvider.get();
   }

   public final AdsClient getAccountManager() {
      return (AdsClient)this.adsClient.get();
   }
}
