package app.di;

import app.component.AnswerTracker;

import app.story.usecases.PollAnswerUseCases;
import app.story.usecases.QuizAnswerUseCases;

import app.storyteller.viewer.AdsProvider;
import app.storyteller.viewer.AdsSessionProvider;
import app.storyteller.viewer.ScopeId;
import app.storyteller.viewer.StoriesPlaybackStore;
import app.storyteller.viewer.StoryNavigator;

import app.tracking2.StoryOpenTracker;
import app.tracking2.TrackingPixelSender;
import app.tracking2.VideoPlayerTracker;

import app.delegates.StorytellerDelegateProvider;
import app.feed.EmptyHolderAlt;
import app.feed.GetAdsBetweenPagesUseCase;
import app.feed.GetAdsBetweenStoriesUseCase;
import app.feed.MergePagesWithAdsUseCase;
import app.feed.ReaderProvider;
import app.feed.ReaderStateFactory;
import app.feed.SessionFactory;
import app.feed.SettingsStateFactory;
import app.feed.ShouldRequestAdForPageUseCase;
import app.feed.WidgetStateFactory;
import app.storyteller.viewer.AdsComponentProvider;
import app.storyteller.viewer.AdsEmptyHolder;
import app.storyteller.viewer.AdsRepositoryProvider;
import app.storyteller.viewer.StoryAdsRepository;
import app.storyteller.viewer.StorytellerDataSource;
import app.storyteller3.EventBuffer;
import app.storyteller3.StoryRepoDelegate;
import kotlinx.coroutines.CoroutineScope;
import theme.ThemeHolder;
import theme.ThemeProvider;
import app.feed.GetStoryAdsCountUseCase;
import app.feed.GetStoryAdsRatioUseCase;
import app.search6.SearchAuthorizedApiService;
import app.story.content.DefaultStoriesListRepo;
import app.story.content.PollDtoRepo;
import app.story.content.QuizDtoRepo;
import app.story.content.StoryListLoader;
import app.story.content.StoryRepository;
import com.torsano.Storyteller;
import com.torsano.remote.api.AuthorizedApiService;

import app.storyteller3.ActivityDelegate;
import app.storyteller3.ActivityEventSender;

import app.transition.ReturnViewSync;

import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

/**
 * A graph that builds on an AppComponent for one feature scope. Providers that take
 * featureScopeHolder are scoped to that ScopeId, while app-wide ones are reused through
 * appComponent's fields.
 */
public final class FeatureComponent implements AnswerTracker {
   public final AppComponent appComponent;
   public final ScopeId featureScope;
   public final Factory<ScopeId> featureScopeHolder;
   public final Provider<ReturnViewSync> returnViewSyncProvider;
   public final Provider<ActivityDelegate> activityDelegateProvider;
   public final Provider<StoryOpenTracker> storyOpenTrackerProvider;
   public final Provider<StoriesPlaybackStore> playbackStore;
   public final Provider<StoryNavigator> storyNavigatorProvider;
   public final Provider<StoryRepoDelegate> storyRepoDelegateProvider;
   public final Provider<ThemeProvider> themeProvider;
   public final Provider<ThemeHolder> themeHolderProvider;
   public final Provider<StoryAdsRepository> storyAdsRepositoryProvider;
   public final Provider<StorytellerDataSource> syncCoordinatorProvider;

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
      // The list's scroll position and the view it returns to after the player closes, one per
      // scope.
      this.returnViewSyncProvider = AppComponent.cached(ReturnViewSync::new);
      // The scope's user interactions (activities to record, swipe-ups), one sender per scope.
      this.activityDelegateProvider = AppComponent.cached(ActivityEventSender::new);
      // The scope's story and page open events (the poll and quiz answers' analytics).
      this.storyOpenTrackerProvider = AppComponent.cached(
         () -> new StoryOpenTracker(
            featureScope,
            appComponent.preferenceStoreProvider.get(),
            this.activityDelegateProvider.get(),
            appComponent.interactionServiceProvider.get(),
            appComponent.interactionTrackerProvider.get()
         )
      );
      Provider<PollAnswerUseCases> pollAnswers =
         () -> new PollAnswerUseCases(appComponent.savePollAnswerUseCaseProvider.get(), this.storyOpenTrackerProvider.get());
      Provider<QuizAnswerUseCases> quizAnswers =
         () -> new QuizAnswerUseCases(appComponent.saveQuizAnswerUseCaseProvider.get(), this.storyOpenTrackerProvider.get());
      // The player's stories, pages and read state for this scope, and the navigation over them.
      this.playbackStore = DoubleCheck.provider(
         new AdsSessionProvider(
            appComponent.markPageAsReadUseCaseProvider,
            appComponent.initialPageResolverProvider,
            appComponent.pageSortOrdersProvider,
            pollAnswers,
            quizAnswers,
            appComponent.adsClientProvider,
            appComponent.mainScopeProvider
         )
      );
      this.storyNavigatorProvider = DoubleCheck.provider(new AdsProvider(this.playbackStore));
      // The scope's load results, theme and pager events.
      this.storyRepoDelegateProvider = AppComponent.cached(StoryRepoDelegate::new);
      this.themeProvider = AppComponent.cached(ThemeProvider::new);
      // The clip screens' theme: the scope's theme resolved for the app's light or dark mode.
      this.themeHolderProvider = AppComponent.cached(() -> new ThemeHolder(this.themeProvider.get().resolve(appComponent.context)));
      Provider<EventBuffer> pagerEvents = this.pagerEventsProvider = AppComponent.cached(() -> new EventBuffer((CoroutineScope) appComponent.mainScopeProvider.get()));
      // The scope's ads: asked of the app's StorytellerDelegate, placed as the feed settings allow.
      this.storyAdsRepositoryProvider = DoubleCheck.provider(
         new AdsRepositoryProvider(StorytellerDelegateProvider::new, appComponent.loggerProvider, appComponent.mainScopeProvider)
      );
      Provider requestAdForStory = new ReaderProvider(this.storyAdsRepositoryProvider);
      Provider requestAdForPage = () -> new ShouldRequestAdForPageUseCase(this.storyAdsRepositoryProvider.get());
      Provider<EmptyHolderAlt> noAd = EmptyHolderAlt::new;
      Provider storyAdsPolicy = new ReaderStateFactory(
         appComponent.settingsRepositoryProvider, noAd, () -> new GetAdsBetweenStoriesUseCase(this.storyAdsRepositoryProvider.get()), requestAdForStory
      );
      Provider pageAdsPolicy = new WidgetStateFactory(
         appComponent.settingsRepositoryProvider, noAd, () -> new GetAdsBetweenPagesUseCase(this.storyAdsRepositoryProvider.get()), requestAdForPage
      );
      Provider storiesWithAds = new SettingsStateFactory(this.playbackStore, AdsEmptyHolder::new);
      Provider pagesWithAds = new SessionFactory(
         this.playbackStore, () -> new MergePagesWithAdsUseCase(appComponent.markPageAsReadUseCaseProvider.get())
      );
      // The scope's story list: the feed's stories with their polls, quizzes and ad slots.
      Provider<StoryListLoader> storyListLoader = () -> {
         AuthorizedApiService api = (AuthorizedApiService) appComponent.authorizedApiProvider.get();
         return new StoryListLoader(
            appComponent.loggerProvider.get(),
            new DefaultStoriesListRepo(),
            appComponent.storiesRepositoryProvider.get(),
            this.storyRepoDelegateProvider.get(),
            new StoryRepository(api, (SearchAuthorizedApiService) appComponent.searchApiProvider.get()),
            new PollDtoRepo(api),
            new QuizDtoRepo(api),
            appComponent.settingsDataSourceProvider.get(),
            Storyteller.Companion.getUser(),
            new GetStoryAdsCountUseCase(this.storyAdsRepositoryProvider.get()),
            new GetStoryAdsRatioUseCase(this.storyAdsRepositoryProvider.get())
         );
      };
      // The scope's data source: loads the stories, opens the player and keeps the ads in step.
      this.syncCoordinatorProvider = DoubleCheck.provider(
         new AdsComponentProvider(
            this.storyRepoDelegateProvider,
            this.activityDelegateProvider,
            pagerEvents,
            appComponent.storiesRepositoryProvider,
            appComponent.loggerProvider,
            storyListLoader,
            this.themeProvider,
            this.playbackStore,
            this.storyNavigatorProvider,
            this.featureScopeHolder,
            pageAdsPolicy,
            storyAdsPolicy,
            storiesWithAds,
            pagesWithAds,
            requestAdForStory,
            requestAdForPage
         )
      );
   }

   /** The scope's data source (read as `syncCoordinator` and as `syncCoordinator()`). */
   public StorytellerDataSource getSyncCoordinator() {
      return this.syncCoordinatorProvider.get();
   }

   public StorytellerDataSource syncCoordinator() {
      return this.syncCoordinatorProvider.get();
   }

   /** The scope's story events (page completed, skipped, dismissed, ad finished): one tracker per scope, read by the story pager. */
   public final Provider<app.tracking2.StoryEventTracker> storyEventTrackerProvider = AppComponent.cached(() -> {
      FeatureComponent c = this; // read after the constructor has set the final fields
      return new app.tracking2.StoryEventTracker(
         c.storyNavigatorProvider.get(),
         c.storyOpenTrackerProvider.get(),
         new app.tracking2.AdEventReporter(
            c.featureScope,
            c.appComponent.preferenceStoreProvider.get(),
            c.activityDelegateProvider.get(),
            c.appComponent.interactionServiceProvider.get(),
            c.appComponent.interactionTrackerProvider.get()
         ),
         c.syncCoordinatorProvider.get(),
         com.torsano.StorytellerDi.Companion.get().getStorytellerPlayerProvider().get(),
         c.featureScope
      );
   });

   /** The page view models' video player analytics (BasePageViewModel.getPlayerState()). */
   public final Provider<VideoPlayerTracker> viewerMarkerProvider = AppComponent.cached(() -> (VideoPlayerTracker) new app.tracking2.TrackerProvider(
      FeatureComponent.this.appComponent.preferenceStoreProvider, FeatureComponent.this.activityDelegateProvider, FeatureComponent.this.appComponent.interactionServiceProvider, FeatureComponent.this.appComponent.interactionTrackerProvider).get());
   /** The ad pages' quartile events and tracking pixels (BasePageViewModel.trackAdProgress). */
   public final Provider<TrackingPixelSender> pageRepository = AppComponent.cached(() -> new TrackingPixelSender(
      FeatureComponent.this.featureScope, FeatureComponent.this.appComponent.preferenceStoreProvider.get(), FeatureComponent.this.activityDelegateProvider.get(),
      FeatureComponent.this.appComponent.interactionServiceProvider.get(), FeatureComponent.this.appComponent.interactionTrackerProvider.get()));

   /** The clip player's analytics of this scope: clip and ad events, with the shared player's position. */
   public final Provider<app.tracking2.StoryAnalyticsController> sessionProvider = AppComponent.cached(() -> new app.tracking2.StoryAnalyticsController(
      new app.tracking2.ClipActivityLogger(FeatureComponent.this.featureScope, FeatureComponent.this.appComponent.preferenceStoreProvider.get(), FeatureComponent.this.activityDelegateProvider.get(), FeatureComponent.this.appComponent.interactionServiceProvider.get(), FeatureComponent.this.appComponent.interactionTrackerProvider.get()),
      new app.tracking2.AdEventReporter(FeatureComponent.this.featureScope, FeatureComponent.this.appComponent.preferenceStoreProvider.get(), FeatureComponent.this.activityDelegateProvider.get(), FeatureComponent.this.appComponent.interactionServiceProvider.get(), FeatureComponent.this.appComponent.interactionTrackerProvider.get()),
      com.torsano.StorytellerDi.Companion.get().getStorytellerPlayerProvider().get()));
   /** The scope's clip feed: fetched from the clips API (a collection or a search) and kept in memory. */
   public final Provider<clips.repo.ClipsRepository> clipsRepositoryProvider = AppComponent.cached(() -> new clips.repo.ClipsRepository(
      new app.clips3.ClipsRepository((app.clips3.ClipsApiService) FeatureComponent.this.appComponent.clipsApiProvider.get(), (SearchAuthorizedApiService) FeatureComponent.this.appComponent.searchApiProvider.get(), Storyteller.Companion.getUser()),
      new clips.repo.ClipsMemorySource(), FeatureComponent.this.appComponent.loggerProvider.get(), FeatureComponent.this.appComponent.ioDispatcherProvider.get(), FeatureComponent.this.appComponent.mainDispatcherProvider.get()));
   /** The scope's clip feed as the clip pages' view models load it. */
   public final Provider<app.clips.ClipsLoader> clipsLoaderProvider = AppComponent.cached(() -> new app.clips.ClipsLoader(FeatureComponent.this.clipsRepositoryProvider.get()));
   /** The scope's clip store (feed, ads, selection): a category view of its collection's store, or its own. */
   @SuppressWarnings({"unchecked", "rawtypes"})
   public final Provider<Object> clipServiceProvider = AppComponent.cached(() -> new ClipsServiceProvider(
      new SpanUtils(), FeatureComponent.this.featureScopeHolder, () -> com.torsano.StorytellerDi.Companion.get().getClipScopeManager(),
      () -> app.clips.ClipAdMerger.INSTANCE, () -> new app.clips.ClipSettingsReader(FeatureComponent.this.appComponent.settingsRepositoryProvider.get()),
      FeatureComponent.this.appComponent.clipLikeServiceProvider, FeatureComponent.this.appComponent.clipShareServiceProvider, FeatureComponent.this.appComponent.mainScopeProvider).get());
   /** Selects a clip of the scope's store (the pager's current clip). */
   public app.clips.SelectClipUseCase selectClipUseCase() {
      return new app.clips.SelectClipUseCase((app.clips.data.ClipRepository) FeatureComponent.this.clipServiceProvider.get());
   }
   /** What the scope's clips controller is built from (ClipScopeManager starts it once per scope). */
   public final Provider<app.clips2.ClipScopeManager.ScopeDependencies> scopeDependenciesProvider = AppComponent.cached(() -> {
      app.clips.data.ClipRepository clipRepository = (app.clips.data.ClipRepository) FeatureComponent.this.clipServiceProvider.get();
      clips.repo.ClipsRepository clipsRepository = FeatureComponent.this.clipsRepositoryProvider.get();
      CoroutineScope mainScope = (CoroutineScope) FeatureComponent.this.appComponent.mainScopeProvider.get();
      app.clips.SelectClipUseCase selectClip = new app.clips.SelectClipUseCase(clipRepository);
      app.clips.SelectClipByExternalIdUseCase selectClipByExternalId = new app.clips.SelectClipByExternalIdUseCase(clipRepository);
      app.clips.ClipsFeedRefresher refresher = new app.clips.ClipsFeedRefresher(clipsRepository);
      app.story.content.StoriesRepository storiesRepository = FeatureComponent.this.appComponent.storiesRepositoryProvider.get();
      return new app.clips2.ClipScopeManager.ScopeDependencies(
         FeatureComponent.this.appComponent.videoPreloadServiceProvider.get(),
         FeatureComponent.this.sessionProvider.get(),
         refresher,
         selectClip,
         selectClipByExternalId,
         new app.feed.ComparatorHolder(),
         new app.clips.ClipResolver(FeatureComponent.this.appComponent.loggerProvider.get(), clipRepository, selectClip, selectClipByExternalId, refresher, mainScope),
         FeatureComponent.this.clipPagerPresenterProvider.get(),
         new app.clips.ClipSelectionCoordinator(clipRepository, selectClip),
         mainScope,
         new app.clips.ClipsCounter(clipsRepository),
         new app.clips.ClipsSynchronizer(clipsRepository),
         new app.clips.ClipsPreloader(clipsRepository),
         new app.clips.ClipsSaver(clipsRepository),
         new app.story.usecases.SyncLocalSavedStatusUseCase(FeatureComponent.this.appComponent.preferenceStoreProvider.get(), storiesRepository),
         storiesRepository,
         new app.story.usecases.MarkClipAsViewedUseCase(FeatureComponent.this.appComponent.loggerProvider.get(), storiesRepository),
         new app.clips.ClipsPager(clipsRepository, clipRepository));
   });

   /** The scope's share sheet launcher (StoryViewModel.shareHelper, PlaybackLambda). */
   public final Provider<app.share2.ShareStoryLauncher> shareStoryLauncherProvider = AppComponent.cached(() -> {
      FeatureComponent c = this; // read after the constructor has set the final fields
      return new app.share2.ShareStoryLauncher(
         c.appComponent.context,
         c.appComponent.loggerProvider.get(),
         new app.feed.StoryShareTextBuilder(c.appComponent.settingsDataSourceProvider.get(), c.playbackStore.get()),
         c.featureScope
      );
   });

   /** The scope's clip page views by clip id (ClipViewModel.viewRegistry). */
   public final Provider<app.clips.pager.ClipViewRegistry> clipViewRegistryProvider = AppComponent.cached(app.clips.pager.ClipViewRegistry::new);

   /** The scope's clip feed preloader (StoryIdLambda reads its repository's memory). */
   public final Provider<app.clips.ClipsPreloader> preloaderProvider = AppComponent.cached(() -> new app.clips.ClipsPreloader(FeatureComponent.this.clipsRepositoryProvider.get()));
   /** The same preloader as ShareIntentHandler names it. */
   public final Provider<app.clips.ClipsPreloader> clipsPreloader = () -> FeatureComponent.this.preloaderProvider.get();
   /** The scope's clip event logger (ShareIntentHandler records SHARE_SUCCESS through it). */
   public final Provider<app.tracking2.ClipActivityLogger> readerState = () -> FeatureComponent.this.sessionProvider.get().getClipAnalyticsUseCases();
   /** Shares a clip of this scope (ClipPagerModel's share action, through ThemeProviderInitializer). */
   public final Provider<app.share.ClipSharer> clipSharerProvider = AppComponent.cached(() -> new app.share.ClipSharer(FeatureComponent.this.appComponent.context, FeatureComponent.this.featureScope, FeatureComponent.this.appComponent.loggerProvider.get(), new sharing.SharingTextBuilder(FeatureComponent.this.appComponent.settingsRepositoryProvider.get())));

   /** The scope's pager events (the EventBuffer the data source collects), assigned in the constructor. */
   public final Provider<EventBuffer> pagerEventsProvider;
   /** The clips list's presenter: routes the scope's load results, interactions and pager events to a clips view. */
   public final Provider<app.story.clips.ClipPagerPresenter> clipPagerPresenterProvider = AppComponent.cached(() -> {
      CoroutineScope scope = (CoroutineScope) FeatureComponent.this.appComponent.mainScopeProvider.get();
      return new app.story.clips.ClipPagerPresenter(
         FeatureComponent.this.storyRepoDelegateProvider.get(),
         FeatureComponent.this.activityDelegateProvider.get(),
         FeatureComponent.this.pagerEventsProvider.get(),
         new app.story.clips.PlayerDismissEventHandler(),
         new app.story.clips.ClipDataEventHandler(),
         new app.story.clips.StoryInteractionHandler(scope),
         scope
      );
   });
   /** The scope's data source, as the stories list view reads it. */
   public StorytellerDataSource getDataSource() {
      return this.syncCoordinatorProvider.get();
   }
   /** The scope's load results, interactions and pager events, as the Compose clips list collects them. */
   public final Provider<app.story.clips.ClipEventSources> clipEventSourcesProvider = AppComponent.cached(() -> new app.story.clips.ClipEventSources(FeatureComponent.this.storyRepoDelegateProvider.get(), FeatureComponent.this.activityDelegateProvider.get(), FeatureComponent.this.pagerEventsProvider.get()));

   /** The scope's theme (the stories screens' colours, fonts, icons), read as `playbackController`. */
   public ThemeProvider getPlaybackController() {
      return this.themeProvider.get();
   }
   /** The scope's theme, as the clip category page resolves it. */
   public ThemeProvider themeService() {
      return this.themeProvider.get();
   }
   /** The clip category page's view model (pager.ClipStateOwner) for the clip its activity was started from (ARG_CLIP_ID). */
   public androidx.lifecycle.ViewModelProvider.Factory viewModelFactory() {
      return new androidx.lifecycle.ViewModelProvider.Factory() {
         @Override
         @SuppressWarnings("unchecked")
         public <T extends androidx.lifecycle.ViewModel> T create(Class<T> modelClass, androidx.lifecycle.viewmodel.CreationExtras extras) {
            android.os.Bundle args = extras.get(androidx.lifecycle.SavedStateHandleSupport.DEFAULT_ARGS_KEY);
            return (T) new pager.ClipStateOwner(FeatureComponent.this.featureScope, args == null ? null : args.getString("ARG_CLIP_ID"));
         }
      };
   }
   /** The scope's clip ads (ClipPagerViewModel.mediaCache): the app's delegate asked through ads.AdLoader. */
   public final Provider<app.clips.ClipAdsLoader> clipAdsLoaderProvider = AppComponent.cached(() -> new app.clips.ClipAdsLoader(
      FeatureComponent.this.clipsRepositoryProvider.get(),
      new ads.AdLoader(new app.delegates.StorytellerDelegateProvider(), FeatureComponent.this.appComponent.loggerProvider.get()),
      FeatureComponent.this.appComponent.ioDispatcherProvider.get()));
}
