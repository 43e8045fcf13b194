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

import app.inject.DependencyProvider;
import app.inject.internal.CachedProvider;
import app.inject.internal.InstanceProvider;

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
   public final DependencyProvider preferencesProvider;
   public final ComponentProvider componentProvider;
   public final DependencyProvider protoProvider;
   public final DependencyProvider mainScopeProvider;
   public final DependencyProvider adsClient;
   public final DependencyProvider networkClient;
   public final InstanceProvider contextHolder;
   public final DependencyProvider videoCacheProvider;
   public final DependencyProvider diskCacheProvider;
   public final DependencyProvider analyticsTracker;
   public final DependencyProvider videoCacheFactoryHolder;
   public final DependencyProvider cacheManagerProvider;
   public final DependencyProvider cacheProvider;
   public final DependencyProvider ioScopeProvider;
   public final DependencyProvider eventBus;
   public final PreferenceStore preferenceStore;
   public final DependencyProvider preferenceStoreProvider;
   public final DependencyProvider jsonProvider;
   public final DependencyProvider playerControllerProvider;
   public final DependencyProvider settingsProvider;
   public final DependencyProvider videoPreloadProvider;
   public final DependencyProvider playerProvider;
   public final DependencyProvider preferenceStoreHolder;
   public final InstanceProvider statusRepoHolder;
   public final StorytellerRepoProvider storytellerRepo;
   public final InstanceProvider componentIdHolder;
   public final OkHttpClientBuilderProvider okHttpClientBuilderProvider;
   public final DependencyProvider memoryCacheProvider;
   public final DependencyProvider imageLoaderProvider;
   public final DependencyProvider storytellerProvider;
   public final DependencyProvider clipsProvider;
   public final InstanceProvider clipStateHolder;
   public final DependencyProvider providerFactory;
   public final DependencyProvider clipScopeManagerProvider;
   public final InstanceProvider pairSourceHolder;
   public final DependencyProvider profileProvider;
   public final DependencyProvider okHttpClientProvider;
   public final DependencyProvider retrofitProvider;
   public final DependencyProvider searchApiProvider;
   public final DependencyProvider searchRepoProvider;
   public final DependencyProvider storyRecordProvider;
   public final DependencyProvider sharedPrefsProvider;
   public final DependencyProvider searchCoordinatorProvider;
   public final InstanceProvider pageActionHolder;
   public final InstanceProvider delegateHolder;
   public final InstanceProvider pagerSourceHolder;
   public final InstanceProvider stateHolder;
   public final InstanceProvider sourceHolder;
   public final InstanceProvider listSourceHolder;
   public final InstanceProvider flowHolder;
   public final InstanceProvider pageFlowHolder;
   public final InstanceProvider pagerFlowHolder;
   public final InstanceProvider flowProvider;
   public final DependencyProvider clockProvider;
   public final DependencyProvider clockSource;
   public final DependencyProvider authorizedApiProvider;
   public final DependencyProvider productStateMerge;
   public final DependencyProvider settingsRepoProvider;
   public final DependencyProvider settingsStateProvider;
   public final DependencyProvider lifecycleLoggerProvider;
   public final DependencyProvider trackerProvider;
   public final DependencyProvider clipsApiProvider;
   public final DependencyProvider settingsApiProvider;
   public final DependencyProvider clipsRepoProvider;
   public final DependencyProvider storyRepository;
   public final AnalyticsProvider analytics;

   /**
    * The order of assignments is the dependency order: each provider is built only from fields
    * already set above it. Moving a line above one of its inputs passes null into that provider's
    * constructor.
    */
   public AppComponent(AppComponentModule module, Context context) {
      this.context = context;
      // CachedProvider.of makes each wrapped provider return the same instance on every get() for
      // the life of this component.
      this.preferencesProvider = CachedProvider.of(n_2.k);
      // Created before the rest of the graph, it holds this half-built component; its get() is
      // only safe once the constructor has finished.
      this.componentProvider = new ComponentProvider(this);
      this.protoProvider = CachedProvider.of(n_2.e);
      this.mainScopeProvider = CachedProvider.of(new MainScopeProvider(this.protoProvider));
      this.adsClient = CachedProvider.of(new ComponentProvider2(module, this.preferencesProvider, this.componentProvider, this.mainScopeProvider));
      this.networkClient = CachedProvider.of(android.support.v4.media.f_2.m);
      // InstanceProvider.of wraps a ready object, so the Context is handed out as is and is never
      // built again.
      this.contextHolder = InstanceProvider.of(context);
      this.videoCacheProvider = CachedProvider.of(new VideoCacheProvider(this.contextHolder));
      this.diskCacheProvider = CachedProvider.of(new DiskCacheProvider(this.contextHolder));
      this.analyticsTracker = CachedProvider.of(android.support.v4.media.f_2.h);
      DependencyProvider priorityDataSourceFactory = CachedProvider.of(new PriorityDataSourceFactoryProvider(this.diskCacheProvider, this.analyticsTracker));
      this.videoCacheFactoryHolder = CachedProvider.of(new VideoCacheFactoryProvider(this.videoCacheProvider, priorityDataSourceFactory));
      this.cacheManagerProvider = CachedProvider.of(new CacheManagerProvider(this.videoCacheProvider, this.diskCacheProvider));
      this.cacheProvider = CachedProvider.of(n_2.d);
      this.ioScopeProvider = CachedProvider.of(new IoScopeProvider(this.cacheProvider));
      this.eventBus = CachedProvider.of(android.support.v4.media.f_2.i);
      // One PreferenceStore is shared by three cached wrappers below; whatever the store builds,
      // its inputs are the context and the event bus set just above.
      this.preferenceStore = new PreferenceStore(this.contextHolder, this.eventBus);
      this.preferenceStoreProvider = CachedProvider.of(this.preferenceStore);
      this.jsonProvider = CachedProvider.of(n_2.f);
      this.playerControllerProvider = CachedProvider.of(android.support.v4.media.f_2.k);
      this.settingsProvider = CachedProvider.of(new SettingsProvider(this.preferenceStoreProvider, this.jsonProvider, this.playerControllerProvider));
      this.videoPreloadProvider = CachedProvider.of(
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
      this.playerProvider = CachedProvider.of(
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
      this.preferenceStoreHolder = CachedProvider.of(this.preferenceStore);
      StatusRepoSource statusRepoSource = new StatusRepoSource(this.networkClient, this.playerProvider, this.preferenceStoreHolder);
      this.statusRepoHolder = InstanceProvider.of(new StatusRepoHolder(statusRepoSource));
      this.storytellerRepo = new StorytellerRepoProvider(this.contextHolder);
      ComponentIdSource componentIdSource = new ComponentIdSource(this.storytellerRepo);
      this.componentIdHolder = InstanceProvider.of(new ComponentIdHolder(componentIdSource));
      DependencyProvider netCache = CachedProvider.of(new NetCacheProvider(this.contextHolder));
      // Not cached: callers get whatever OkHttpClientBuilderProvider returns on each get(), while
      // the client built from it further down is cached.
      this.okHttpClientBuilderProvider = new OkHttpClientBuilderProvider(netCache);
      this.memoryCacheProvider = CachedProvider.of(new MemoryCacheProvider(this.contextHolder));
      DependencyProvider imageCache = CachedProvider.of(new ImageCacheProvider(this.contextHolder));
      this.imageLoaderProvider = CachedProvider.of(new ImageLoaderProvider(this.contextHolder, this.okHttpClientBuilderProvider, this.memoryCacheProvider, imageCache));
      DependencyProvider preloadCache = CachedProvider.of(new PreloadCacheProvider(this.contextHolder, this.settingsProvider, this.imageLoaderProvider));
      this.storytellerProvider = CachedProvider.of(new StorytellerProvider(preloadCache, this.videoPreloadProvider, this.imageLoaderProvider));
      DependencyProvider clipsCache = CachedProvider.of(n_2.h);
      this.clipsProvider = CachedProvider.of(new ClipsCacheProvider(clipsCache));
      PageRefs pageRefs = new PageRefs(this.clipsProvider, this.networkClient, this.ioScopeProvider);
      this.clipStateHolder = InstanceProvider.of(new ClipStateHolder(pageRefs));
      // The trailing 0 selects a variant of KeyedProviderFactory; FeatureComponent builds the same
      // class with 1 over a different source.
      this.providerFactory = CachedProvider.of(new KeyedProviderFactory(this.preferenceStoreHolder, 0));
      this.clipScopeManagerProvider = CachedProvider.of(new ClipScopeManagerProvider(this.adsClient));
      PairRef pairRef = new PairRef(this.networkClient, this.ioScopeProvider);
      this.pairSourceHolder = InstanceProvider.of(new PairSourceHolder(pairRef));
      this.profileProvider = CachedProvider.of(new ProfileProvider(this.preferenceStoreHolder, this.preferencesProvider));
      // Needs profileProvider first, and retrofitProvider below needs this client, so these three
      // lines must stay in this order.
      this.okHttpClientProvider = CachedProvider.of(new OkHttpClientProvider(this.okHttpClientBuilderProvider, this.profileProvider));
      this.retrofitProvider = CachedProvider.of(new RetrofitProvider(this.preferenceStoreHolder, this.okHttpClientProvider, this.eventBus, this.ioScopeProvider));
      this.searchApiProvider = CachedProvider.of(new SearchAuthorizedApiProvider(this.retrofitProvider));
      this.searchRepoProvider = CachedProvider.of(new SearchRepoProvider(this.searchApiProvider));
      this.storyRecordProvider = CachedProvider.of(new StoryRecordProvider(this.contextHolder));
      this.sharedPrefsProvider = CachedProvider.of(new SharedPrefsProvider(module, this.storyRecordProvider));
      this.searchCoordinatorProvider = CachedProvider.of(new SearchCoordinatorProvider(this.searchApiProvider, this.sharedPrefsProvider));
      ActionPayload actionPayload = new ActionPayload();
      this.pageActionHolder = InstanceProvider.of(new PageActionHolder(actionPayload));
      StoriesDelegate storiesDelegate = new StoriesDelegate(this.searchCoordinatorProvider);
      this.delegateHolder = InstanceProvider.of(new DelegateHolder(storiesDelegate));
      TripleRef tripleRef = new TripleRef(this.storytellerProvider, this.storytellerRepo, this.playerProvider);
      this.pagerSourceHolder = InstanceProvider.of(new PagerSourceHolder(tripleRef));
      PageStateSource pageStateSource = new PageStateSource();
      this.stateHolder = InstanceProvider.of(new StateHolder(pageStateSource));
      SourceRef sourceRef = new SourceRef(this.clipScopeManagerProvider);
      this.sourceHolder = InstanceProvider.of(new SourceHolder(sourceRef));
      DependencyProvider clipsStorage = CachedProvider.of(new ClipsStorageProvider(this.contextHolder, this.preferencesProvider));
      QuadRefs quadRefs = new QuadRefs(this.storytellerProvider, this.storytellerRepo, clipsStorage, this.preferencesProvider);
      this.listSourceHolder = InstanceProvider.of(new ListSourceHolder(quadRefs));
      FlowSource flowSource = new FlowSource(this.playerProvider);
      this.flowHolder = InstanceProvider.of(new FlowHolder(flowSource));
      PageFlowSource pageFlowSource = new PageFlowSource(this.storytellerProvider, this.playerProvider, this.preferencesProvider);
      this.pageFlowHolder = InstanceProvider.of(new PageFlowHolder(pageFlowSource));
      PagerFlowSource pagerFlowSource = new PagerFlowSource(this.playerProvider, this.videoPreloadProvider);
      this.pagerFlowHolder = InstanceProvider.of(new PagerFlowHolder(pagerFlowSource));
      FlowProviderSource flowProviderSource = new FlowProviderSource(this.storytellerProvider, this.playerProvider);
      this.flowProvider = InstanceProvider.of(new FlowProviderHolder(flowProviderSource));
      this.clockProvider = CachedProvider.of(android.support.v4.media.f_2.r);
      this.clockSource = CachedProvider.of(n_2.g);
      this.authorizedApiProvider = CachedProvider.of(new AuthorizedApiProvider(this.retrofitProvider));
      // AuthorizedServiceProvider with 0 here; FeatureComponent.pageSource uses the same class
      // with 1 over the settings API.
      this.productStateMerge = CachedProvider.of(new AuthorizedServiceProvider(this.authorizedApiProvider, 0));
      this.settingsRepoProvider = CachedProvider.of(new SettingsRepoProvider(this.authorizedApiProvider));
      // A third separate cache over the same PreferenceStore, used only by settingsStateProvider.
      DependencyProvider preferenceStoreCache = CachedProvider.of(this.preferenceStore);
      this.settingsStateProvider = CachedProvider.of(new SettingsStateProvider(this.settingsRepoProvider, preferenceStoreCache));
      DependencyProvider lifecycleSource = CachedProvider.of(android.support.v4.media.f_2.j);
      this.lifecycleLoggerProvider = CachedProvider.of(new LifecycleLoggerProvider(lifecycleSource, this.preferencesProvider));
      this.trackerProvider = CachedProvider.of(
         new AppTrackerProvider(this.clipsProvider, this.authorizedApiProvider, this.okHttpClientProvider, this.preferencesProvider, this.contextHolder)
      );
      this.clipsApiProvider = CachedProvider.of(new ClipsAuthorizedApiProvider(this.retrofitProvider));
      this.settingsApiProvider = CachedProvider.of(new SettingsApiProvider(this.retrofitProvider));
      this.clipsRepoProvider = CachedProvider.of(new ClipsRepoProvider(this.storyRecordProvider));
      this.storyRepository = CachedProvider.of(android.support.v4.media.f_2.e);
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
