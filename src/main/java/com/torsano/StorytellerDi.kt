package com.torsano

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import app.clips2.ClipScopeManager
import app.di.AppComponent
import app.di.AppComponentModule
import app.di.ComponentHolder
import app.di.FeatureComponent
import app.di.SpanUtils
import app.di7.RetrofitProvider
import app.logging.BaseLogger
import app.prefs.PreferencesStore
import app.settings.DefaultSettingsStore
import app.settings.SettingsDataSource
import app.settings.SettingsDtoRepo
import app.startup.ScheduledInitializer
import app.story.content.InMemoryClipLikeService
import app.story.content.InMemoryClipLikeServiceImpl
import app.story.content.InMemoryClipShareService
import app.story.content.InMemoryClipShareServiceImpl
import app.story.content.InMemoryUserStatusStore
import app.story.content.InMemoryVoteService
import app.story.content.InMemoryVoteServiceImpl
import app.story.content.StoriesRepository
import app.story.content.UserActivityHolder
import app.storyteller.viewer.ScopeId
import app.storyteller3.MediaPreloader
import app.video.StorytellerPlayer
import app.video.VideoPlayerImpl
import app.view.DebugOverlayAttacher
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import coil.memory.MemoryCache
import app.storyteller.viewer.StorytellerScopeManager
import app.storyteller.viewer.StorytellerViewerSession
import app.userattributes.SharedPrefs
import com.torsano.remote.api.AuthorizedApiService
import dismiss.DismissScreenFlow
import interactions.InteractionServiceImpl
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import net.quameren.ApiKeyInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * The stories SDK's service hub, read through [getDi] by the [Storyteller] object: one instance
 * of each service for the life of the process, built on first use from the app's classes that
 * are those services. [StorytellerDi.start] runs from the SDK's content provider when the process
 * starts.
 */
class StorytellerDi(val context: Context) {

    val json: Json = Json { ignoreUnknownKeys = true }

    /** Logging starts switched off; Storyteller.enableLogging switches it. */
    val loggingService: BaseLogger = object : BaseLogger() {}
    val logger: BaseLogger get() = loggingService

    /** The SDK's work outlives every screen. */
    val storytellerScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val mainScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    val prefsService: PreferencesStore by lazy { PreferencesStore(context, json) }
    internal val userAttributesSharedPrefs: SharedPrefs by lazy { SharedPrefs(context) }

    internal val apiKeyInterceptor: ApiKeyInterceptor by lazy { ApiKeyInterceptor(prefsService, loggingService) }
    val okHttpClient: OkHttpClient by lazy { OkHttpClient.Builder().addInterceptor(apiKeyInterceptor).build() }

    /** The stories feed API (app/di7/RetrofitProvider.kt picks its host). */
    val authorizedApiService: AuthorizedApiService by lazy {
        (RetrofitProvider(
            Provider { prefsService },
            Provider { okHttpClient },
            Provider { json },
            Provider { storytellerScope },
        ).get() as Retrofit).create(AuthorizedApiService::class.java)
    }

    // Session state kept in memory; the names are the ones the callers read.
    // The graph's instances, so the SDK and the feature scopes share one of each.
    val clipLikeService: InMemoryClipLikeService by lazy { appComponent.clipLikeServiceProvider.get() }
    val storiesRepository: InMemoryClipShareService by lazy { appComponent.clipShareServiceProvider.get() }
    val userActivityStore: InMemoryVoteService = InMemoryVoteServiceImpl()
    val statusRepo: StoriesRepository by lazy { appComponent.storiesRepositoryProvider.get() }
    val userActivity: UserActivityHolder by lazy { UserActivityHolder(authorizedApiService) }
    val interactionService: InteractionServiceImpl by lazy { appComponent.interactionServiceProvider.get() }

    /** The players' close requests (Storyteller.dismissPlayer). */
    private val dismissScreenFlow = DismissScreenFlow()
    val dismissScreenFlowProvider: Provider<DismissScreenFlow> = Provider { dismissScreenFlow }

    val settingsDataSource: SettingsDataSource by lazy {
        appComponent.settingsDataSourceProvider.get()
    }

    /** Runs Storyteller.initialize's work once the process is started. */
    val storytellerInitializer: ScheduledInitializer by lazy {
        ScheduledInitializer(ProcessLifecycleOwner.get(), loggingService)
    }

    /** The SDK's object graph (network, caches, preloaders), one for the process. */
    val appComponent: AppComponent by lazy { AppComponent(AppComponentModule(), context) }

    /** The AppComponent's shared cache and media preloader under the names the views and the content provider read. */
    @Suppress("UNCHECKED_CAST")
    val memoryCacheProvider: Provider<MemoryCache> get() = appComponent.memoryCacheProvider as Provider<MemoryCache>
    val mediaPreloaderProvider: Provider<MediaPreloader> get() = appComponent.mediaPreloaderProvider
    val loadingManagerProvider: Provider<MediaPreloader> get() = appComponent.mediaPreloaderProvider

    /** The debug consoles the pagers and page fragments attach, switched by the stories prefs. */
    private val debugTools: DebugOverlayAttacher by lazy { DebugOverlayAttacher(prefsService) }
    val debugToolsProvider: Provider<DebugOverlayAttacher> = Provider { debugTools }

    /** The one video player the story pages hand from owner to owner (VideoPlayerImpl). */
    private val storytellerPlayer: StorytellerPlayer by lazy {
        VideoPlayerImpl(
            context,
            appComponent.loggerProvider.get(),
            appComponent.videoPreloadServiceProvider.get(),
            appComponent.taskManagerProvider.get(),
            appComponent.videoPlaybackFactoryProvider.get() as CacheDataSource.Factory,
            appComponent.ioScopeProvider.get() as CoroutineScope,
        )
    }
    val storytellerPlayerProvider: Provider<StorytellerPlayer> = Provider { storytellerPlayer }

    /** Owns the story and clip scopes (one feature component per list or player). */
    val datasourceManager: StorytellerScopeManager by lazy {
        appComponent.adsClientProvider.get() as StorytellerScopeManager
    }
    val clipScopeManager: ClipScopeManager by lazy { ClipScopeManager(datasourceManager) }

    /** The scope of the stories opened outside any list (by id, page or category). */
    val storytellerGlobalDataSourceComponent: FeatureComponent by lazy {
        // The default data source the content provider requests for the global handle: registered
        // with the scope manager, so the viewer it opens (its scope id) finds the same scope.
        datasourceManager.createRequest(ScopeId.from("DEFAULT_DATA_SOURCE"), Storyteller.globalScopeHandle) as FeatureComponent
    }

    /** Opens single stories, pages and categories outside any list. */
    val singleStoryDataSource: StorytellerViewerSession by lazy { StorytellerViewerSession() }

    /** The story viewer's services (StoryPagerActivity reads them in onCreate). */
    val storyRepositoryProvider: Provider<StoriesRepository> = Provider { statusRepo }
    val loggerProvider: Provider<BaseLogger> = Provider { loggingService }
    val prefsServiceProvider: Provider<PreferencesStore> = Provider { prefsService }
    val eventsServiceProvider: Provider<InteractionServiceImpl> = Provider { interactionService }
    val pagerFactoryInstance: storypager.PagerFactory.Instance by lazy {
        storypager.PagerFactory.Instance(storypager.PagerFactory(interactionService, dismissScreenFlowProvider, storytellerScope))
    }
    /** The image pages' view-model inputs (FragmentWithArgs): the shared player. */
    val imagePageDependenciesFactory: Provider<app.pager.flows.ImagePageDependencies> = Provider {
        app.pager.flows.ImagePageDependenciesImpl(app.pager.flows.ImagePageDependenciesImpl.Providers(storytellerPlayerProvider))
    }
    /** The SDK's scope manager as the page fragments read it (the AppComponent's AdsClient). */
    val adsClientProvider: Provider<app.storyteller.viewer.AdsClient> get() = appComponent.adsClientProvider

    /** Story pages' media downloaded for sharing (StoryViewModel.share). */
    val storyCache: ls.StoryCache by lazy { ls.StoryCache(context, okHttpClient) }
    /** Builds each story's StoryViewModel (StoryViewModelFactory2). */
    val storyViewModelFactory: app.clips.pager.StoryDependencyProvider by lazy {
        app.clips.pager.StoryDependencyProvider(
            loadingManagerProvider,
            Provider { app.storyteller3.LinkLauncher(context) },
            Provider { storyCache },
            Provider { loggingService },
        )
    }

    /** The poll and quiz answers recorded in this process (StorytellerEngagementFragment forwards them to its pager). */
    private val engagementAnalytics: app.engagement.EngagementAnalytics by lazy { app.engagement.EngagementAnalytics(interactionService) }
    val engagementAnalyticsProvider: Provider<app.engagement.EngagementAnalytics> = Provider { engagementAnalytics }
    /** The poll pages' view-model inputs: the shared player and the video preloader. */
    val pollFactoryHolder: app.pager.flows.PollFactoryHolder by lazy {
        app.pager.flows.PollFactoryHolderImpl(
            app.pager.flows.PollFactoryHolderImpl.Providers(storytellerPlayerProvider, appComponent.videoPreloadServiceProvider)
        )
    }
    /** The video pages' view-model inputs (StoryScopeHolderB): preloader, shared player and logger. */
    val storyPagerStoreHolder: Lazy<app.pager.flows.VideoComponent> = lazy {
        app.pager.flows.VideoComponentImpl(
            app.pager.flows.VideoComponentImpl.Providers(mediaPreloaderProvider, storytellerPlayerProvider, Provider { loggingService })
        )
    }

    /** Injects a clip page: preloader, trackers and handlers, navigator, debug console and the shared player. */
    fun inject(fragment: app.clips.pager.ClipFragment) {
        fragment.loadingManager = mediaPreloaderProvider.get()
        fragment.eventTracker = app.tracking.EventTracker()
        fragment.clipActionHandler = app.clips.pager.ClipActionHandler()
        fragment.clipShareHandler = app.clips.pager.ClipShareHandler(storiesRepository)
        fragment.clipLikeHandler = app.clips.pager.ClipLikeHandler(clipLikeService)
        fragment.clipNavigator = app.clips2.ClipNavigator()
        fragment.debugTools = debugToolsProvider.get()
        fragment.storytellerPlayer = storytellerPlayerProvider.get()
    }

    /** A clip page's view-model inputs (ClipFragment.clipViewModelFactory): preloader, link launcher, shared player. */
    val clipViewModelDependencies: app.clips.pager.ClipViewModelDependencies by lazy {
        app.clips.pager.ClipViewModelDependenciesImpl(
            app.clips.pager.ClipViewModelDependenciesImpl.Providers(loadingManagerProvider, Provider { app.storyteller3.LinkLauncher(context) }, storytellerPlayerProvider)
        )
    }

    /** The single-story viewer session (the global data source, interactions on), built on first get. */
    val viewerStateProvider: Provider<StorytellerViewerSession> = Provider { singleStoryDataSource }

    /** The feed settings as the story cells read them (BaseStoryCell.settings). */
    val settingsDataSourceProvider: Provider<SettingsDataSource> = Provider { settingsDataSource }

    /** Injects the onboarding screen: its view-model factory, and the scope manager and logger its base releases its scope with. */
    fun inject(activity: com.torsano.ui.onboarding.OnboardingActivity) {
        activity.viewModelFactory = onboarding2.OnboardingViewModelFactory(
            onboarding2.OnboardingDependencies(dismissScreenFlowProvider, storytellerPlayerProvider, Provider { prefsService })
        )
        activity.datasourceManager = datasourceManager
        activity.loggingService = loggingService
    }

    /** The clip scopes' controllers, as the clip category page reads them. */
    val clipScopeManagerProvider: Provider<ClipScopeManager> = Provider { clipScopeManager }
    /** The assisted factory the clip category page is given (ActionMarker has no members). */
    val actionMarkerFactory = app.clips.pager.ActionMarkerFactory(object : app.clips.pager.ActionMarker {})
    private val clipEvents = pager.ClipEvents()
    /** Clips the user changed (liked, unliked, shared), as ClipStatusStore reports them. */
    val clipEventsProvider: Provider<pager.ClipEvents> = Provider { clipEvents }

    companion object {
        @SuppressLint("StaticFieldLeak") // holds the application context only
        @Volatile
        private var instance: StorytellerDi? = null

        fun start(context: Context) {
            if (instance == null) instance = StorytellerDi(context.applicationContext)
        }

        fun get(): StorytellerDi =
            instance ?: throw IllegalStateException("The stories SDK is not started: StorytellerContentProvider has not run")
    }
}

/** The SDK's service hub. */
internal fun getDi(): StorytellerDi = StorytellerDi.get()
