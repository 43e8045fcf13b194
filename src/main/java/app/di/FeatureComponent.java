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

import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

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
   public final InstanceFactory featureScopeHolder;
   public final Provider adsProvider;
   public final Provider viewerStateProvider;
   public final Provider sessionProvider;
   public final Provider clipsPageProvider;
   public final Provider dataProvider;
   public final Provider pageSource;
   public final Provider clipsServiceProvider;
   public final Provider settingsStoreProvider;
   public final Provider configProvider;
   public final Provider clipsRepo;
   public final Provider clipsSourceProvider;
   public final Provider clipsStateProvider;
   public final Provider clipsHelperProvider;
   public final Provider pageRepository;
   public final Provider pagerProvider;
   public final Provider storytellerSession;
   public final Provider clipsScreenFactory;
   public final Provider clipsViewProvider;
   public final Provider clipsPagerProvider;
   public final Provider clipsListProvider;
   public final Provider clipsLinkProvider;
   public final Provider clipsVideoProvider;
   public final Provider clipsCardProvider;
   public final Provider clipsLoader;
   public final Provider clipsSettingsProvider;
   public final Provider clipsStoryProvider;
   public final Provider clipsPlaybackProvider;
   public final Provider clipsPlayerProvider;
   public final Provider clipsViewerProvider;
   public final Provider localeProvider;
   public final Provider clipsFeedProvider;
   public final Provider clipsMetaProvider;
   public final Provider themeProvider;
   public final Provider clipsSearchProvider;
   public final Provider clipsSortProvider;
   public final Provider clipsFilterProvider;
   public final Provider clipsGridProvider;
   public final Provider clipsHeaderProvider;
   public final Provider clipsDetailProvider;
   public final Provider clipsToolbarProvider;
   public final Provider clipsDialogProvider;
   public final Provider clipsFooterProvider;
   public final Provider logProvider;
   public final Provider userProfileProvider;
   public final Provider contentProvider;
   public final Provider contentSource;
   public final Provider contentSession;
   public final Provider adsRepositoryProvider;
   public final Provider feedItemProvider;
   public final Provider contentManager;
   public final Provider pluginRegistry;
   public final Provider contentGate;
   public final Provider paginationProvider;
   public final Provider loggerProvider;
   public final AdsSettingsHolder adsSettingsHolder;
   public final Provider profileProvider;
   public final Provider adsConfigProvider;
   public final Provider adsSessionProvider;
   public final Provider adsProviderHolder;
   public final Provider thumbnailLoader;
   public final Provider subscriptionProvider;
   public final Provider providerFactory;
   public final Provider widgetStateFactory;
   public final Provider pinnedListProvider;
   public final Provider readerProvider;
   public final Provider readerStateFactory;
   public final Provider settingsStateFactory;
   public final Provider storytellerDataSourceProvider;
   public final Provider channelListProvider;
   public final Provider shareProvider;
   public final Provider shareHandler;
   public final Provider settingsStore;
   public final Provider clipsWidget;
   public final Provider trackerProvider;
   public final Provider trackerFactory;
   public final Provider playerProvider;
   public final Provider readerSessionProvider;

   /**
    * As in AppComponent, each field may only read fields assigned above it. Fields that come from
    * appComponent must already be set, so the AppComponent constructor must have finished first.
    */
   public FeatureComponent(AppComponent appComponent, SpanUtils spanUtils, ScopeId featureScope) {
      this.appComponent = appComponent;
      this.featureScope = featureScope;
      // Hands the scope id to every provider that needs it, so one component serves exactly one
      // scope.
      this.featureScopeHolder = InstanceFactory.create(featureScope);
      this.adsProvider = DoubleCheck.provider(android.support.v4.media.f_2.o);
      // viewerStateProvider, libraryProvider, profileProvider and playerProvider get the same five
      // inputs but are cached separately, each with its own instance.
      this.viewerStateProvider = DoubleCheck.provider(
         new ViewerStateProvider(this.featureScopeHolder, appComponent.preferenceStoreHolder, this.adsProvider, appComponent.clipsProvider, appComponent.trackerProvider)
      );
      Provider libraryProvider = DoubleCheck.provider(
         new LibraryProvider(this.featureScopeHolder, appComponent.preferenceStoreHolder, this.adsProvider, appComponent.clipsProvider, appComponent.trackerProvider)
      );
      this.sessionProvider = DoubleCheck.provider(new SessionProvider(this.viewerStateProvider, libraryProvider, appComponent.playerProvider));
      this.clipsPageProvider = DoubleCheck.provider(new ClipsPageProvider(appComponent.clipsApiProvider, appComponent.searchApiProvider, appComponent.sharedPrefsProvider));
      this.dataProvider = DoubleCheck.provider(n_2.a);
      // The 1 selects a different mode of AuthorizedServiceProvider from the 0 used in
      // AppComponent.
      this.pageSource = DoubleCheck.provider(new AuthorizedServiceProvider(appComponent.settingsApiProvider, 1));
      Provider serviceConfig = DoubleCheck.provider(android.support.v4.media.f_2.q);
      this.clipsServiceProvider = DoubleCheck.provider(
         new ClipsServiceProvider(this.pageSource, serviceConfig, appComponent.preferencesProvider, appComponent.ioScopeProvider, appComponent.cacheProvider)
      );
      Provider clipsEndpoint = DoubleCheck.provider(new ClipsEndpointProvider(this.clipsServiceProvider));
      // spanUtils is passed as the instance given to this constructor and is not wrapped in a
      // provider.
      this.settingsStoreProvider = DoubleCheck.provider(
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
      this.configProvider = DoubleCheck.provider(n_2.j);
      // clipsRepo is the input for most clips providers below, so it must be assigned before all
      // of them.
      this.clipsRepo = DoubleCheck.provider(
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
      this.clipsSourceProvider = DoubleCheck.provider(new ClipsSourceProvider(this.clipsRepo));
      this.clipsStateProvider = DoubleCheck.provider(new ClipsStateProvider(this.clipsRepo));
      this.clipsHelperProvider = DoubleCheck.provider(new ClipsHelperProvider(this.clipsRepo));
      this.pageRepository = DoubleCheck.provider(android.support.v4.media.f_2.f);
      this.pagerProvider = DoubleCheck.provider(
         new PagerProvider(
            appComponent.preferencesProvider,
            this.settingsStoreProvider,
            this.clipsStateProvider,
            this.clipsHelperProvider,
            this.clipsSourceProvider,
            appComponent.mainScopeProvider
         )
      );
      this.storytellerSession = DoubleCheck.provider(new StorytellerSessionProvider(appComponent.ioScopeProvider));
      // Singleton factories are still wrapped in DoubleCheck so they share the
      // Provider type of the other fields.
      this.clipsScreenFactory = DoubleCheck.provider(ClipsScreenFactoryProvider.InstanceHolder.INSTANCE);
      this.clipsViewProvider = DoubleCheck.provider(ClipsViewFactory.InstanceHolder.INSTANCE);
      Provider clipsShare = DoubleCheck.provider(new ClipsShareProvider(appComponent.mainScopeProvider));
      this.clipsPagerProvider = DoubleCheck.provider(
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
      this.clipsListProvider = DoubleCheck.provider(new ClipsListProvider(this.settingsStoreProvider, this.clipsStateProvider));
      this.clipsLinkProvider = DoubleCheck.provider(new ClipsLinkProvider(this.clipsRepo));
      this.clipsVideoProvider = DoubleCheck.provider(new ClipsVideoProvider(this.clipsRepo));
      this.clipsCardProvider = DoubleCheck.provider(new ClipsCardProvider(this.clipsRepo));
      this.clipsLoader = DoubleCheck.provider(new ClipsLoaderProvider(this.clipsRepo));
      this.clipsSettingsProvider = DoubleCheck.provider(new ClipsSettingsProvider(appComponent.preferencesProvider, appComponent.settingsProvider));
      Provider clipsMetaSource = DoubleCheck.provider(new ClipsMetaSourceProvider(this.clipsRepo));
      this.clipsStoryProvider = DoubleCheck.provider(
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
      this.clipsPlaybackProvider = DoubleCheck.provider(new ClipsPlaybackProvider(this.clipsRepo));
      this.clipsPlayerProvider = DoubleCheck.provider(new ClipsPlayerProvider(this.clipsRepo));
      this.clipsViewerProvider = DoubleCheck.provider(new ClipsViewerProvider(this.clipsRepo));
      this.localeProvider = DoubleCheck.provider(android.support.v4.media.f_2.p);
      Provider storage = DoubleCheck.provider(new StorageProvider(appComponent.storyRepository, appComponent.preferencesProvider));
      // The 1 picks a mode of AnalyticsSourceProvider here; adsAnalyticsSource below uses the same
      // class with 0.
      Provider repositoryAnalytics = DoubleCheck.provider(new AnalyticsSourceProvider(storage, this.clipsRepo, 1));
      Provider playbackController = DoubleCheck.provider(new PlaybackControllerProvider(this.clipsServiceProvider, this.localeProvider, repositoryAnalytics));
      this.clipsFeedProvider = DoubleCheck.provider(new ClipsFeedProvider(this.clipsRepo, playbackController, appComponent.cacheProvider));
      this.clipsMetaProvider = DoubleCheck.provider(new ClipsMetaProvider(this.clipsRepo));
      this.themeProvider = DoubleCheck.provider(new ThemeProviderFactory(appComponent.contextHolder));
      this.clipsSearchProvider = DoubleCheck.provider(new ClipsSearchProvider(this.clipsRepo));
      this.clipsSortProvider = DoubleCheck.provider(new ClipsSortProvider(this.clipsRepo));
      this.clipsFilterProvider = DoubleCheck.provider(new ClipsFilterProvider(this.clipsRepo));
      this.clipsGridProvider = DoubleCheck.provider(new ClipsGridProvider(this.clipsRepo));
      this.clipsHeaderProvider = DoubleCheck.provider(new ClipsHeaderProvider(this.clipsRepo));
      // clipsDetailProvider and contentSource share ContentSourceProvider and tell modes apart by
      // the trailing 1 and 0.
      this.clipsDetailProvider = DoubleCheck.provider(new ContentSourceProvider(this.clipsRepo, 1));
      this.clipsToolbarProvider = DoubleCheck.provider(new ClipsToolbarProvider(this.clipsRepo));
      this.clipsDialogProvider = DoubleCheck.provider(new ClipsDialogProvider(this.clipsRepo));
      this.clipsFooterProvider = DoubleCheck.provider(new ClipsFooterProvider(this.clipsRepo));
      this.logProvider = DoubleCheck.provider(n_2.i);
      this.userProfileProvider = DoubleCheck.provider(android.support.v4.media.f_2.l);
      this.contentProvider = DoubleCheck.provider(new ContentApiProvider(appComponent.authorizedApiProvider, appComponent.searchApiProvider));
      this.contentSource = DoubleCheck.provider(new ContentSourceProvider(appComponent.authorizedApiProvider, 0));
      this.contentSession = DoubleCheck.provider(new ContentSessionProvider(appComponent.authorizedApiProvider));
      this.adsRepositoryProvider = DoubleCheck.provider(
         new AdsRepositoryProvider(appComponent.storyRepository, appComponent.preferencesProvider, appComponent.ioScopeProvider)
      );
      this.feedItemProvider = DoubleCheck.provider(new FeedItemProvider(this.adsRepositoryProvider));
      Provider feedSource = DoubleCheck.provider(new FeedSourceProvider(this.adsRepositoryProvider));
      this.contentManager = DoubleCheck.provider(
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
      this.pluginRegistry = DoubleCheck.provider(android.support.v4.media.f_2.d);
      ClipsAnalyticsProvider clipsAnalytics = new ClipsAnalyticsProvider(appComponent.clipsProvider);
      SettingsAnalyticsProvider settingsAnalytics = new SettingsAnalyticsProvider(appComponent.settingsProvider);
      this.contentGate = DoubleCheck.provider(new ContentGateProvider(clipsAnalytics, appComponent.preferencesProvider, settingsAnalytics));
      this.paginationProvider = DoubleCheck.provider(n_2.c);
      this.loggerProvider = DoubleCheck.provider(n_2.b);
      // A plain object, not a provider; adsConfigProvider reads it directly.
      this.adsSettingsHolder = new AdsSettingsHolder(appComponent.settingsProvider);
      this.profileProvider = DoubleCheck.provider(
         new TrackingProfileProvider(this.featureScopeHolder, appComponent.preferenceStoreHolder, this.adsProvider, appComponent.clipsProvider, appComponent.trackerProvider)
      );
      this.adsConfigProvider = DoubleCheck.provider(new AdsConfigProvider(this.adsSettingsHolder, this.profileProvider));
      Provider adsAnalytics = DoubleCheck.provider(new AdsAnalyticsProvider(appComponent.settingsProvider));
      Provider adsAnalyticsSource = DoubleCheck.provider(new AnalyticsSourceProvider(adsAnalytics, this.profileProvider, 0));
      // Needs contentGate, paginationProvider, loggerProvider and adsConfigProvider, so all four
      // are built above it.
      this.adsSessionProvider = DoubleCheck.provider(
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
      this.adsProviderHolder = DoubleCheck.provider(new AdsProviderHolder(this.adsSessionProvider));
      this.thumbnailLoader = DoubleCheck.provider(android.support.v4.media.f_2.g);
      this.subscriptionProvider = DoubleCheck.provider(new SubscriptionProvider(this.adsRepositoryProvider));
      // The 1 variant of KeyedProviderFactory, over the ads repository instead of the preference
      // store.
      this.providerFactory = DoubleCheck.provider(new KeyedProviderFactory(this.adsRepositoryProvider, 1));
      this.widgetStateFactory = DoubleCheck.provider(
         new WidgetStateFactory(this.clipsServiceProvider, this.thumbnailLoader, this.subscriptionProvider, this.providerFactory)
      );
      this.pinnedListProvider = DoubleCheck.provider(new PinnedListProvider(this.adsRepositoryProvider));
      this.readerProvider = DoubleCheck.provider(new FeedReaderProvider(this.adsRepositoryProvider));
      this.readerStateFactory = DoubleCheck.provider(
         new ReaderStateFactory(this.clipsServiceProvider, this.thumbnailLoader, this.pinnedListProvider, this.readerProvider)
      );
      Provider settingsStateSource = DoubleCheck.provider(n_2.l);
      this.settingsStateFactory = DoubleCheck.provider(new SettingsStateFactory(this.adsSessionProvider, settingsStateSource));
      Provider feedContent = DoubleCheck.provider(new FeedContentProvider(this.contentGate));
      Provider feedActions = DoubleCheck.provider(new FeedActionsProvider(this.adsSessionProvider, feedContent));
      // Takes sixteen providers, all assigned above; keep them above this statement when
      // reordering.
      this.storytellerDataSourceProvider = DoubleCheck.provider(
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
      this.channelListProvider = DoubleCheck.provider(new ChannelListProvider(this.adsRepositoryProvider));
      Provider progressState = DoubleCheck.provider(new ProgressStateFactory(appComponent.settingsStateProvider, this.adsSessionProvider));
      this.shareProvider = DoubleCheck.provider(
         new ShareProvider(appComponent.contextHolder, appComponent.preferencesProvider, progressState, this.featureScopeHolder)
      );
      Provider shareAction = DoubleCheck.provider(new ShareActionProvider(this.clipsServiceProvider));
      this.shareHandler = DoubleCheck.provider(
         new ShareHandlerProvider(appComponent.contextHolder, this.featureScopeHolder, appComponent.preferencesProvider, shareAction)
      );
      this.settingsStore = DoubleCheck.provider(android.support.v4.media.f_2.n_3);
      this.clipsWidget = DoubleCheck.provider(new ClipsWidgetProvider(this.clipsRepo));
      // The result is not kept, so no field reaches this cached provider.
      DoubleCheck.provider(new AnalyticsSessionProvider(appComponent.jsonProvider));
      this.trackerProvider = DoubleCheck.provider(
         new ViewerTrackerProvider(appComponent.preferenceStoreHolder, this.adsProvider, appComponent.clipsProvider, appComponent.trackerProvider)
      );
      this.trackerFactory = DoubleCheck.provider(
         new TrackerFactory(appComponent.preferenceStoreHolder, this.adsProvider, appComponent.clipsProvider, appComponent.trackerProvider)
      );
      this.playerProvider = DoubleCheck.provider(
         new TrackingPlayerProvider(this.featureScopeHolder, appComponent.preferenceStoreHolder, this.adsProvider, appComponent.clipsProvider, appComponent.trackerProvider)
      );
      // Needs playerProvider, which is set just above, and storytellerDataSourceProvider from
      // further up.
      this.readerSessionProvider = DoubleCheck.provider(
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
