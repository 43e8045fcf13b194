package app.di;

import androidx.datastore.preferences.protobuf.n_2;

import app.actions.ShareActionProvider;

import app.analytics.AdsAnalyticsProvider;
import app.analytics.AdsConfigProvider;
import app.analytics.AdsSettingsHolder;
import app.analytics.AnalyticsSessionProvider;
import app.analytics.AnalyticsSourceProvider;
import app.analytics.ClipsAnalyticsProvider;
import app.analytics.ClipsSettingsProvider;
import app.analytics.ContentGateProvider;
import app.analytics.SettingsAnalyticsProvider;

import app.clips.ClipsCardProvider;
import app.clips.ClipsDialogProvider;
import app.clips.ClipsEndpointProvider;
import app.clips.ClipsFeedProvider;
import app.clips.ClipsFilterProvider;
import app.clips.ClipsFooterProvider;
import app.clips.ClipsGridProvider;
import app.clips.ClipsHeaderProvider;
import app.clips.ClipsHelperProvider;
import app.clips.ClipsLinkProvider;
import app.clips.ClipsListProvider;
import app.clips.ClipsLoaderProvider;
import app.clips.ClipsMetaProvider;
import app.clips.ClipsMetaSourceProvider;
import app.clips.ClipsPlayerProvider;
import app.clips.ClipsSearchProvider;
import app.clips.ClipsSortProvider;
import app.clips.ClipsSourceProvider;
import app.clips.ClipsStateProvider;
import app.clips.ClipsToolbarProvider;
import app.clips.ClipsVideoProvider;
import app.clips.ClipsWidgetProvider;
import app.clips.PagerProvider;

import app.clips.paging.ClipsPagerFactory;
import app.clips.paging.ClipsScreenFactoryProvider;
import app.clips.paging.ClipsShareProvider;
import app.clips.paging.ClipsViewFactory;

import app.clips.repo.ClipsRepositoryProvider;

import app.clips.scope.ClipsStoryProvider;

import app.component.AnswerTracker;

import app.factory.KeyedProviderFactory;

import app.feed.ChannelListProvider;
import app.feed.FeedActionsProvider;
import app.feed.FeedContentProvider;
import app.feed.FeedItemProvider;
import app.feed.FeedReaderProvider;
import app.feed.FeedSourceProvider;
import app.feed.PinnedListProvider;
import app.feed.ProgressStateFactory;
import app.feed.ReaderStateFactory;
import app.feed.SettingsStateFactory;
import app.feed.SubscriptionProvider;
import app.feed.WidgetStateFactory;

import app.handlers.ShareHandlerProvider;

import app.inject.DependencyProvider;
import app.inject.internal.CachedProvider;
import app.inject.internal.InstanceProvider;

import app.pages.ClipsPageProvider;

import app.playback.ClipsPlaybackProvider;
import app.playback.ClipsViewerProvider;
import app.playback.PlaybackControllerProvider;

import app.di.ClipsServiceProvider;

import app.sharing.ShareProvider;

import app.storage.StorageProvider;

import app.story.content.AuthorizedServiceProvider;
import app.story.content.ContentApiProvider;
import app.story.content.ContentManagerProvider;
import app.story.content.ContentSessionProvider;
import app.story.content.ContentSourceProvider;

import app.storyteller.StorytellerSessionProvider;

import app.storyteller.viewer.AdsProviderHolder;
import app.storyteller.viewer.AdsRepositoryProvider;
import app.storyteller.viewer.AdsSessionProvider;
import app.storyteller.viewer.ScopeId;
import app.storyteller.viewer.StorytellerDataSource;
import app.storyteller.viewer.StorytellerDataSourceProvider;

import app.theme.ThemeProvider;
import app.theme.ThemeProviderFactory;

import app.tracking2.LibraryProvider;
import app.tracking.ReaderProvider;
import app.tracking2.SessionProvider;
import app.tracking2.TrackerFactory;
import app.tracking.TrackingPlayerProvider;
import app.tracking.TrackingProfileProvider;
import app.tracking2.ViewerStateProvider;
import app.tracking.ViewerTrackerProvider;

/**
 * A graph that builds on an AppComponent for one feature scope. Providers that take
 * featureScopeHolder are scoped to that ScopeId, while app-wide ones are reused through
 * appComponent's fields.
 */
public final class FeatureComponent implements AnswerTracker {
   public final AppComponent appComponent;
   public final ScopeId featureScope;
   public final InstanceProvider featureScopeHolder;
   public final DependencyProvider adsProvider;
   public final DependencyProvider viewerStateProvider;
   public final DependencyProvider sessionProvider;
   public final DependencyProvider clipsPageProvider;
   public final DependencyProvider dataProvider;
   public final DependencyProvider pageSource;
   public final DependencyProvider clipsServiceProvider;
   public final DependencyProvider settingsStoreProvider;
   public final DependencyProvider configProvider;
   public final DependencyProvider clipsRepo;
   public final DependencyProvider clipsSourceProvider;
   public final DependencyProvider clipsStateProvider;
   public final DependencyProvider clipsHelperProvider;
   public final DependencyProvider pageRepository;
   public final DependencyProvider pagerProvider;
   public final DependencyProvider storytellerSession;
   public final DependencyProvider clipsScreenFactory;
   public final DependencyProvider clipsViewProvider;
   public final DependencyProvider clipsPagerProvider;
   public final DependencyProvider clipsListProvider;
   public final DependencyProvider clipsLinkProvider;
   public final DependencyProvider clipsVideoProvider;
   public final DependencyProvider clipsCardProvider;
   public final DependencyProvider clipsLoader;
   public final DependencyProvider clipsSettingsProvider;
   public final DependencyProvider clipsStoryProvider;
   public final DependencyProvider clipsPlaybackProvider;
   public final DependencyProvider clipsPlayerProvider;
   public final DependencyProvider clipsViewerProvider;
   public final DependencyProvider localeProvider;
   public final DependencyProvider clipsFeedProvider;
   public final DependencyProvider clipsMetaProvider;
   public final DependencyProvider themeProvider;
   public final DependencyProvider clipsSearchProvider;
   public final DependencyProvider clipsSortProvider;
   public final DependencyProvider clipsFilterProvider;
   public final DependencyProvider clipsGridProvider;
   public final DependencyProvider clipsHeaderProvider;
   public final DependencyProvider clipsDetailProvider;
   public final DependencyProvider clipsToolbarProvider;
   public final DependencyProvider clipsDialogProvider;
   public final DependencyProvider clipsFooterProvider;
   public final DependencyProvider logProvider;
   public final DependencyProvider userProfileProvider;
   public final DependencyProvider contentProvider;
   public final DependencyProvider contentSource;
   public final DependencyProvider contentSession;
   public final DependencyProvider adsRepositoryProvider;
   public final DependencyProvider feedItemProvider;
   public final DependencyProvider contentManager;
   public final DependencyProvider pluginRegistry;
   public final DependencyProvider contentGate;
   public final DependencyProvider paginationProvider;
   public final DependencyProvider loggerProvider;
   public final AdsSettingsHolder adsSettingsHolder;
   public final DependencyProvider profileProvider;
   public final DependencyProvider adsConfigProvider;
   public final DependencyProvider adsSessionProvider;
   public final DependencyProvider adsProviderHolder;
   public final DependencyProvider thumbnailLoader;
   public final DependencyProvider subscriptionProvider;
   public final DependencyProvider providerFactory;
   public final DependencyProvider widgetStateFactory;
   public final DependencyProvider pinnedListProvider;
   public final DependencyProvider readerProvider;
   public final DependencyProvider readerStateFactory;
   public final DependencyProvider settingsStateFactory;
   public final DependencyProvider storytellerDataSourceProvider;
   public final DependencyProvider channelListProvider;
   public final DependencyProvider shareProvider;
   public final DependencyProvider shareHandler;
   public final DependencyProvider settingsStore;
   public final DependencyProvider clipsWidget;
   public final DependencyProvider trackerProvider;
   public final DependencyProvider trackerFactory;
   public final DependencyProvider playerProvider;
   public final DependencyProvider readerSessionProvider;

   /**
    * As in AppComponent, each field may only read fields assigned above it. Fields that come from
    * appComponent must already be set, so the AppComponent constructor must have finished first.
    */
   public FeatureComponent(AppComponent appComponent, SpanUtils spanUtils, ScopeId featureScope) {
      this.appComponent = appComponent;
      this.featureScope = featureScope;
      // Hands the scope id to every provider that needs it, so one component serves exactly one
      // scope.
      this.featureScopeHolder = InstanceProvider.of(featureScope);
      this.adsProvider = CachedProvider.of(android.support.v4.media.f_2.o);
      // viewerStateProvider, libraryProvider, profileProvider and playerProvider get the same five
      // inputs but are cached separately, each with its own instance.
      this.viewerStateProvider = CachedProvider.of(
         new ViewerStateProvider(this.featureScopeHolder, appComponent.preferenceStoreHolder, this.adsProvider, appComponent.clipsProvider, appComponent.trackerProvider)
      );
      DependencyProvider libraryProvider = CachedProvider.of(
         new LibraryProvider(this.featureScopeHolder, appComponent.preferenceStoreHolder, this.adsProvider, appComponent.clipsProvider, appComponent.trackerProvider)
      );
      this.sessionProvider = CachedProvider.of(new SessionProvider(this.viewerStateProvider, libraryProvider, appComponent.playerProvider));
      this.clipsPageProvider = CachedProvider.of(new ClipsPageProvider(appComponent.clipsApiProvider, appComponent.searchApiProvider, appComponent.sharedPrefsProvider));
      this.dataProvider = CachedProvider.of(n_2.a);
      // The 1 selects a different mode of AuthorizedServiceProvider from the 0 used in
      // AppComponent.
      this.pageSource = CachedProvider.of(new AuthorizedServiceProvider(appComponent.settingsApiProvider, 1));
      DependencyProvider serviceConfig = CachedProvider.of(android.support.v4.media.f_2.q);
      this.clipsServiceProvider = CachedProvider.of(
         new ClipsServiceProvider(this.pageSource, serviceConfig, appComponent.preferencesProvider, appComponent.ioScopeProvider, appComponent.cacheProvider)
      );
      DependencyProvider clipsEndpoint = CachedProvider.of(new ClipsEndpointProvider(this.clipsServiceProvider));
      // spanUtils is passed as the instance given to this constructor and is not wrapped in a
      // provider.
      this.settingsStoreProvider = CachedProvider.of(
         new SettingsStoreProvider(
            spanUtils,
            this.featureScopeHolder,
            appComponent.clipScopeManagerProvider,
            this.dataProvider,
            clipsEndpoint,
            appComponent.jsonProvider,
            appComponent.playerControllerProvider,
            appComponent.mainScopeProvider
         )
      );
      this.configProvider = CachedProvider.of(n_2.j);
      // clipsRepo is the input for most clips providers below, so it must be assigned before all
      // of them.
      this.clipsRepo = CachedProvider.of(
         new ClipsRepositoryProvider(
            this.clipsPageProvider,
            this.settingsStoreProvider,
            appComponent.clipsRepoProvider,
            appComponent.storyRepository,
            appComponent.preferencesProvider,
            this.configProvider,
            appComponent.cacheProvider,
            appComponent.protoProvider
         )
      );
      this.clipsSourceProvider = CachedProvider.of(new ClipsSourceProvider(this.clipsRepo));
      this.clipsStateProvider = CachedProvider.of(new ClipsStateProvider(this.clipsRepo));
      this.clipsHelperProvider = CachedProvider.of(new ClipsHelperProvider(this.clipsRepo));
      this.pageRepository = CachedProvider.of(android.support.v4.media.f_2.f);
      this.pagerProvider = CachedProvider.of(
         new PagerProvider(
            appComponent.preferencesProvider,
            this.settingsStoreProvider,
            this.clipsStateProvider,
            this.clipsHelperProvider,
            this.clipsSourceProvider,
            appComponent.mainScopeProvider
         )
      );
      this.storytellerSession = CachedProvider.of(new StorytellerSessionProvider(appComponent.ioScopeProvider));
      // Singleton factories are still wrapped in CachedProvider so they share the
      // DependencyProvider type of the other fields.
      this.clipsScreenFactory = CachedProvider.of(ClipsScreenFactoryProvider.InstanceHolder.INSTANCE);
      this.clipsViewProvider = CachedProvider.of(ClipsViewFactory.InstanceHolder.INSTANCE);
      DependencyProvider clipsShare = CachedProvider.of(new ClipsShareProvider(appComponent.mainScopeProvider));
      this.clipsPagerProvider = CachedProvider.of(
         new ClipsPagerFactory(
            this.configProvider,
            this.adsProvider,
            this.storytellerSession,
            this.clipsScreenFactory,
            this.clipsViewProvider,
            clipsShare,
            appComponent.mainScopeProvider
         )
      );
      this.clipsListProvider = CachedProvider.of(new ClipsListProvider(this.settingsStoreProvider, this.clipsStateProvider));
      this.clipsLinkProvider = CachedProvider.of(new ClipsLinkProvider(this.clipsRepo));
      this.clipsVideoProvider = CachedProvider.of(new ClipsVideoProvider(this.clipsRepo));
      this.clipsCardProvider = CachedProvider.of(new ClipsCardProvider(this.clipsRepo));
      this.clipsLoader = CachedProvider.of(new ClipsLoaderProvider(this.clipsRepo));
      this.clipsSettingsProvider = CachedProvider.of(new ClipsSettingsProvider(appComponent.preferencesProvider, appComponent.settingsProvider));
      DependencyProvider clipsMetaSource = CachedProvider.of(new ClipsMetaSourceProvider(this.clipsRepo));
      this.clipsStoryProvider = CachedProvider.of(
         new ClipsStoryProvider(
            appComponent.videoPreloadProvider,
            this.sessionProvider,
            this.clipsSourceProvider,
            this.clipsStateProvider,
            this.clipsHelperProvider,
            this.pageRepository,
            this.pagerProvider,
            this.clipsPagerProvider,
            this.clipsListProvider,
            appComponent.mainScopeProvider,
            this.clipsLinkProvider,
            this.clipsVideoProvider,
            this.clipsCardProvider,
            this.clipsLoader,
            appComponent.analytics,
            appComponent.settingsProvider,
            this.clipsSettingsProvider,
            clipsMetaSource
         )
      );
      this.clipsPlaybackProvider = CachedProvider.of(new ClipsPlaybackProvider(this.clipsRepo));
      this.clipsPlayerProvider = CachedProvider.of(new ClipsPlayerProvider(this.clipsRepo));
      this.clipsViewerProvider = CachedProvider.of(new ClipsViewerProvider(this.clipsRepo));
      this.localeProvider = CachedProvider.of(android.support.v4.media.f_2.p);
      DependencyProvider storage = CachedProvider.of(new StorageProvider(appComponent.storyRepository, appComponent.preferencesProvider));
      // The 1 picks a mode of AnalyticsSourceProvider here; adsAnalyticsSource below uses the same
      // class with 0.
      DependencyProvider repositoryAnalytics = CachedProvider.of(new AnalyticsSourceProvider(storage, this.clipsRepo, 1));
      DependencyProvider playbackController = CachedProvider.of(new PlaybackControllerProvider(this.clipsServiceProvider, this.localeProvider, repositoryAnalytics));
      this.clipsFeedProvider = CachedProvider.of(new ClipsFeedProvider(this.clipsRepo, playbackController, appComponent.cacheProvider));
      this.clipsMetaProvider = CachedProvider.of(new ClipsMetaProvider(this.clipsRepo));
      this.themeProvider = CachedProvider.of(new ThemeProviderFactory(appComponent.contextHolder));
      this.clipsSearchProvider = CachedProvider.of(new ClipsSearchProvider(this.clipsRepo));
      this.clipsSortProvider = CachedProvider.of(new ClipsSortProvider(this.clipsRepo));
      this.clipsFilterProvider = CachedProvider.of(new ClipsFilterProvider(this.clipsRepo));
      this.clipsGridProvider = CachedProvider.of(new ClipsGridProvider(this.clipsRepo));
      this.clipsHeaderProvider = CachedProvider.of(new ClipsHeaderProvider(this.clipsRepo));
      // clipsDetailProvider and contentSource share ContentSourceProvider and tell modes apart by
      // the trailing 1 and 0.
      this.clipsDetailProvider = CachedProvider.of(new ContentSourceProvider(this.clipsRepo, 1));
      this.clipsToolbarProvider = CachedProvider.of(new ClipsToolbarProvider(this.clipsRepo));
      this.clipsDialogProvider = CachedProvider.of(new ClipsDialogProvider(this.clipsRepo));
      this.clipsFooterProvider = CachedProvider.of(new ClipsFooterProvider(this.clipsRepo));
      this.logProvider = CachedProvider.of(n_2.i);
      this.userProfileProvider = CachedProvider.of(android.support.v4.media.f_2.l);
      this.contentProvider = CachedProvider.of(new ContentApiProvider(appComponent.authorizedApiProvider, appComponent.searchApiProvider));
      this.contentSource = CachedProvider.of(new ContentSourceProvider(appComponent.authorizedApiProvider, 0));
      this.contentSession = CachedProvider.of(new ContentSessionProvider(appComponent.authorizedApiProvider));
      this.adsRepositoryProvider = CachedProvider.of(
         new AdsRepositoryProvider(appComponent.storyRepository, appComponent.preferencesProvider, appComponent.ioScopeProvider)
      );
      this.feedItemProvider = CachedProvider.of(new FeedItemProvider(this.adsRepositoryProvider));
      DependencyProvider feedSource = CachedProvider.of(new FeedSourceProvider(this.adsRepositoryProvider));
      this.contentManager = CachedProvider.of(
         new ContentManagerProvider(
            appComponent.preferencesProvider,
            this.userProfileProvider,
            appComponent.settingsProvider,
            this.configProvider,
            this.contentProvider,
            this.contentSource,
            this.contentSession,
            appComponent.settingsStateProvider,
            appComponent.sharedPrefsProvider,
            this.feedItemProvider,
            feedSource
         )
      );
      this.pluginRegistry = CachedProvider.of(android.support.v4.media.f_2.d);
      ClipsAnalyticsProvider clipsAnalytics = new ClipsAnalyticsProvider(appComponent.clipsProvider);
      SettingsAnalyticsProvider settingsAnalytics = new SettingsAnalyticsProvider(appComponent.settingsProvider);
      this.contentGate = CachedProvider.of(new ContentGateProvider(clipsAnalytics, appComponent.preferencesProvider, settingsAnalytics));
      this.paginationProvider = CachedProvider.of(n_2.c);
      this.loggerProvider = CachedProvider.of(n_2.b);
      // A plain object, not a provider; adsConfigProvider reads it directly.
      this.adsSettingsHolder = new AdsSettingsHolder(appComponent.settingsProvider);
      this.profileProvider = CachedProvider.of(
         new TrackingProfileProvider(this.featureScopeHolder, appComponent.preferenceStoreHolder, this.adsProvider, appComponent.clipsProvider, appComponent.trackerProvider)
      );
      this.adsConfigProvider = CachedProvider.of(new AdsConfigProvider(this.adsSettingsHolder, this.profileProvider));
      DependencyProvider adsAnalytics = CachedProvider.of(new AdsAnalyticsProvider(appComponent.settingsProvider));
      DependencyProvider adsAnalyticsSource = CachedProvider.of(new AnalyticsSourceProvider(adsAnalytics, this.profileProvider, 0));
      // Needs contentGate, paginationProvider, loggerProvider and adsConfigProvider, so all four
      // are built above it.
      this.adsSessionProvider = CachedProvider.of(
         new AdsSessionProvider(
            this.contentGate,
            this.paginationProvider,
            this.loggerProvider,
            this.adsConfigProvider,
            adsAnalyticsSource,
            appComponent.adsClient,
            appComponent.ioScopeProvider
         )
      );
      this.adsProviderHolder = CachedProvider.of(new AdsProviderHolder(this.adsSessionProvider));
      this.thumbnailLoader = CachedProvider.of(android.support.v4.media.f_2.g);
      this.subscriptionProvider = CachedProvider.of(new SubscriptionProvider(this.adsRepositoryProvider));
      // The 1 variant of KeyedProviderFactory, over the ads repository instead of the preference
      // store.
      this.providerFactory = CachedProvider.of(new KeyedProviderFactory(this.adsRepositoryProvider, 1));
      this.widgetStateFactory = CachedProvider.of(
         new WidgetStateFactory(this.clipsServiceProvider, this.thumbnailLoader, this.subscriptionProvider, this.providerFactory)
      );
      this.pinnedListProvider = CachedProvider.of(new PinnedListProvider(this.adsRepositoryProvider));
      this.readerProvider = CachedProvider.of(new FeedReaderProvider(this.adsRepositoryProvider));
      this.readerStateFactory = CachedProvider.of(
         new ReaderStateFactory(this.clipsServiceProvider, this.thumbnailLoader, this.pinnedListProvider, this.readerProvider)
      );
      DependencyProvider settingsStateSource = CachedProvider.of(n_2.l);
      this.settingsStateFactory = CachedProvider.of(new SettingsStateFactory(this.adsSessionProvider, settingsStateSource));
      DependencyProvider feedContent = CachedProvider.of(new FeedContentProvider(this.contentGate));
      DependencyProvider feedActions = CachedProvider.of(new FeedActionsProvider(this.adsSessionProvider, feedContent));
      // Takes sixteen providers, all assigned above; keep them above this statement when
      // reordering.
      this.storytellerDataSourceProvider = CachedProvider.of(
         new StorytellerDataSourceProvider(
            this.configProvider,
            this.adsProvider,
            this.storytellerSession,
            appComponent.settingsProvider,
            appComponent.preferencesProvider,
            this.contentManager,
            this.pluginRegistry,
            this.adsSessionProvider,
            this.adsProviderHolder,
            this.featureScopeHolder,
            this.widgetStateFactory,
            this.readerStateFactory,
            this.settingsStateFactory,
            feedActions,
            this.readerProvider,
            this.providerFactory
         )
      );
      this.channelListProvider = CachedProvider.of(new ChannelListProvider(this.adsRepositoryProvider));
      DependencyProvider progressState = CachedProvider.of(new ProgressStateFactory(appComponent.settingsStateProvider, this.adsSessionProvider));
      this.shareProvider = CachedProvider.of(
         new ShareProvider(appComponent.contextHolder, appComponent.preferencesProvider, progressState, this.featureScopeHolder)
      );
      DependencyProvider shareAction = CachedProvider.of(new ShareActionProvider(this.clipsServiceProvider));
      this.shareHandler = CachedProvider.of(
         new ShareHandlerProvider(appComponent.contextHolder, this.featureScopeHolder, appComponent.preferencesProvider, shareAction)
      );
      this.settingsStore = CachedProvider.of(android.support.v4.media.f_2.n_3);
      this.clipsWidget = CachedProvider.of(new ClipsWidgetProvider(this.clipsRepo));
      // The result is not kept, so no field reaches this cached provider.
      CachedProvider.of(new AnalyticsSessionProvider(appComponent.jsonProvider));
      this.trackerProvider = CachedProvider.of(
         new ViewerTrackerProvider(appComponent.preferenceStoreHolder, this.adsProvider, appComponent.clipsProvider, appComponent.trackerProvider)
      );
      this.trackerFactory = CachedProvider.of(
         new TrackerFactory(appComponent.preferenceStoreHolder, this.adsProvider, appComponent.clipsProvider, appComponent.trackerProvider)
      );
      this.playerProvider = CachedProvider.of(
         new TrackingPlayerProvider(this.featureScopeHolder, appComponent.preferenceStoreHolder, this.adsProvider, appComponent.clipsProvider, appComponent.trackerProvider)
      );
      // Needs playerProvider, which is set just above, and storytellerDataSourceProvider from
      // further up.
      this.readerSessionProvider = CachedProvider.of(
         new ReaderProvider(
            this.adsProviderHolder,
            this.profileProvider,
            this.playerProvider,
            this.storytellerDataSourceProvider,
            appComponent.playerProvider,
            this.featureScopeHolder
         )
      );
   }

   public final StorytellerDataSource getSyncCoordinator() {
      return (StorytellerDataSource)this.storytellerDataSourceProvider.get();
   }

   /**
    * Returns pluginRegistry cast to ThemeProvider; the cast fails if that provider yields another
    * type.
    */
   public final ThemeProvider getPlaybackController() {
      return (ThemeProvider)this.pluginRegistry.get();
   }
}
