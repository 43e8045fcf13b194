/*
 * Builds and holds the app-wide object graph as javax Providers, most wrapped in Dagger's
 * DoubleCheck so the first get creates the object and later gets reuse it. The constructor wires
 * them in dependency order: coroutine dispatchers and scopes, Json and preferences, the video
 * cache and its data-source factories, HTTP and image loading, Retrofit and its API services, then
 * the in-memory story state, preloaders, page use cases, tracking, the ads scope manager and
 * settings. Most objects are created only when a provider is first read, not during construction.
 * Feature components read the graph through the public fields, and the scope manager gets it
 * through ComponentProvider.
 */
package app.di;

import android.content.Context;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.di7.AuthorizedApiProvider;
import app.di7.CacheDataSourceFactoryProvider;
import app.di7.ClipsAuthorizedApiProvider;
import app.di7.DefaultHttpDataSourceFactoryProvider;
import app.di7.ImageCacheProvider;
import app.di7.ImageLoaderProvider;
import app.di7.IoScopeProvider;
import app.di7.JsonProvider;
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

import app.feed.DefaultProvider;
import app.feed.EventProvider;
import app.feed.InitialPageResolver;
import app.feed.PageSortOrders;

import app.logging.BaseLogger;

import app.prefs.PreferencesStore;

import app.story.content.InMemoryClipLikeService;
import app.story.content.InMemoryClipLikeServiceImpl;
import app.story.content.InMemoryClipShareService;
import app.story.content.InMemoryClipShareServiceImpl;
import app.story.content.InMemoryUserStatusStore;
import app.story.content.StoriesRepository;

import app.story.usecases.IncreaseInteractionPageCountUseCase;
import app.story.usecases.MarkPageAsReadUseCase;
import app.story.usecases.SavePageAndStoryStatusUseCase;
import app.story.usecases.SavePollAnswerUseCase;
import app.story.usecases.SaveQuizAnswerUseCase;

import app.component.ComponentBuilder;

import app.storyteller.viewer.AdsClient;
import app.storyteller.viewer.StorytellerScopeManager;

import app.storyteller3.MediaPreloader;

import app.tracking.InteractionTracker;

import app.datasource.SettingsInMemoryDataSource;
import app.settings.QuintupleFactory;
import app.settings.SettingsRepository;
import settings2.SettingsApi;
import settings2.SettingsRemoteApi;
import app.settings.DefaultSettingsStore;
import app.settings.SettingsDataSource;
import app.settings.SettingsDtoRepo;

import com.torsano.remote.api.AuthorizedApiService;

import okhttp3.OkHttpClient;
import app.storyteller3.RequestWatcher;

import coil.ImageLoader;

import interactions.InteractionServiceImpl;

import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import com.google.android.exoplayer2.util.PriorityTaskManager;

import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.serialization.json.Json;

import net.quameren.ApiKeyInterceptor;

import video.preload.ImagePreloadService;
import video.preload.PagePreloader;
import video.preload.VideoPreloadService;
import video.preload.VideoPreloader;

public final class AppComponent {
   /**
    * Points at this same instance; ComponentProvider reads it to wrap the component it was given.
    */
   public final AppComponent self = this;
   /**
    * The Context passed in, handed to several objects directly and to the cache and loader
    * providers through contextHolder.
    */
   public final Context context;
   public final ComponentProvider componentProvider;
   public final Provider<CoroutineDispatcher> mainDispatcherProvider;
   /**
    * Raw Provider, so callers cast the result, for example to CoroutineScope.
    */
   public final Provider mainScopeProvider;
   public final Provider<CoroutineDispatcher> ioDispatcherProvider;
   public final Provider ioScopeProvider;
   public final InstanceFactory contextHolder;
   public final Provider<BaseLogger> loggerProvider;
   public final Provider jsonProvider;
   public final Provider<PreferencesStore> preferenceStoreProvider;
   public final Provider videoCacheProvider;
   public final Provider<PriorityTaskManager> taskManagerProvider;
   /**
    * Built from the video cache and the priority-managed HTTP factory.
    */
   public final Provider videoCacheFactoryHolder;
   /**
    * Built from the same video cache but with the plain HTTP factory as upstream.
    */
   public final Provider videoPlaybackFactoryProvider;
   public final Provider<DefaultDataSource.Factory> defaultDataSourceProvider;
   /**
    * Held without DoubleCheck; the image loader and the OkHttp client provider both take this same
    * object.
    */
   public final OkHttpClientBuilderProvider okHttpClientBuilderProvider;
   public final Provider memoryCacheProvider;
   public final Provider imageLoaderProvider;
   /**
    * Raw Provider whose result the interaction tracker casts to OkHttpClient.
    */
   public final Provider okHttpClientProvider;
   public final Provider retrofitProvider;
   public final Provider searchApiProvider;
   public final Provider authorizedApiProvider;
   public final Provider clipsApiProvider;
   public final Provider settingsApiProvider;
   public final Provider lifecycleLoggerProvider;
   public final Provider<InMemoryClipLikeService> clipLikeServiceProvider;
   public final Provider<InMemoryClipShareService> clipShareServiceProvider;
   /**
    * Declared as StoriesRepository but filled with an InMemoryUserStatusStore; the preloaders, use
    * cases and feature components all share this one instance.
    */
   public final Provider<StoriesRepository> storiesRepositoryProvider;
   public final Provider<RequestWatcher> requestWatcherProvider;
   public final Provider<ImagePreloadService> imagePreloadServiceProvider;
   public final Provider<VideoPreloadService> videoPreloadServiceProvider;
   public final Provider<MediaPreloader> mediaPreloaderProvider;
   public final Provider<InteractionServiceImpl> interactionServiceProvider;
   public final Provider<MarkPageAsReadUseCase> markPageAsReadUseCaseProvider;
   /**
    * Not cached, unlike most fields here.
    */
   public final Provider<InitialPageResolver> initialPageResolverProvider;
   public final Provider<PageSortOrders> pageSortOrdersProvider;
   public final Provider<SavePollAnswerUseCase> savePollAnswerUseCaseProvider;
   public final Provider<SaveQuizAnswerUseCase> saveQuizAnswerUseCaseProvider;
   public final Provider<InteractionTracker> interactionTrackerProvider;
   public final Provider<AdsClient> adsClientProvider;
   public final Provider<SettingsRepository> settingsRepositoryProvider;
   public final Provider<SettingsDataSource> settingsDataSourceProvider;

   /**
    * Order matters wherever a provider object takes another provider in its constructor: that
    * argument is read here, so it must already be assigned. Lambdas read fields only at get time,
    * after the constructor has finished.
    */
   public AppComponent(AppComponentModule module, Context context) {
      this.context = context;
      // Not cached, so every get yields a new ComponentHolder; adsClientProvider calls it only
      // once because its own result is cached.
      this.componentProvider = new ComponentProvider(this);
      // Not cached: each get asks Dispatchers for the main dispatcher's immediate form, which runs
      // work at once when already on the main thread.
      this.mainDispatcherProvider = () -> Dispatchers.getMain().getImmediate();
      // DoubleCheck keeps one main scope per component, built on first use from the dispatcher
      // provider.
      this.mainScopeProvider = DoubleCheck.provider(new MainScopeProvider(this.mainDispatcherProvider));
      this.ioDispatcherProvider = Dispatchers::getIO;
      // Likewise one IO scope per component, over Dispatchers.IO.
      this.ioScopeProvider = DoubleCheck.provider(new IoScopeProvider(this.ioDispatcherProvider));
      // InstanceFactory.of wraps a ready object, so the Context is handed out as is and is never
      // built again.
      this.contextHolder = (InstanceFactory) InstanceFactory.create(context);
      // Logging starts switched off, as the SDK's logger does.
      this.loggerProvider = cached(() -> new BaseLogger() {});
      // One Json instance, shared by the preferences store and Retrofit.
      this.jsonProvider = DoubleCheck.provider(new JsonProvider());
      // The lambda reads jsonProvider only at first get, so the Json is created no earlier than
      // the store.
      this.preferenceStoreProvider = cached(() -> new PreferencesStore(context, (Json) this.jsonProvider.get()));
      this.videoCacheProvider = DoubleCheck.provider(new VideoCacheProvider(this.contextHolder));
      // Local only: the one HTTP data source factory shared by the priority factory, the playback
      // cache factory and the default data source.
      Provider httpDataSourceFactory = DoubleCheck.provider(new DefaultHttpDataSourceFactoryProvider(this.contextHolder));
      // One task manager, so preloads yield to playback.
      this.taskManagerProvider = cached(PriorityTaskManager::new);
      // Wraps the HTTP factory with the shared task manager.
      Provider priorityDataSourceFactory = DoubleCheck.provider(new PriorityDataSourceFactoryProvider(httpDataSourceFactory, this.taskManagerProvider));
      // VideoPreloader later receives both this factory and the next one, which read the same
      // cache over different upstreams.
      this.videoCacheFactoryHolder = DoubleCheck.provider(new VideoCacheFactoryProvider(this.videoCacheProvider, priorityDataSourceFactory));
      this.videoPlaybackFactoryProvider = DoubleCheck.provider(new CacheDataSourceFactoryProvider(this.videoCacheProvider, httpDataSourceFactory));
      // The cast assumes the HTTP provider yields a DefaultHttpDataSource.Factory; anything else
      // fails with ClassCastException on first get.
      this.defaultDataSourceProvider = cached(
         () -> new DefaultDataSource.Factory(context, (DefaultHttpDataSource.Factory) httpDataSourceFactory.get())
      );
      // Disk cache for HTTP, handed only to the OkHttp builder provider.
      Provider netCache = DoubleCheck.provider(new NetCacheProvider(this.contextHolder));
      this.okHttpClientBuilderProvider = new OkHttpClientBuilderProvider(netCache);
      this.memoryCacheProvider = DoubleCheck.provider(new MemoryCacheProvider(this.contextHolder));
      Provider imageCache = DoubleCheck.provider(new ImageCacheProvider(this.contextHolder));
      // Coil's image loader, built once from the builder provider, the memory cache and the image
      // disk cache.
      this.imageLoaderProvider = DoubleCheck.provider(new ImageLoaderProvider(this.contextHolder, this.okHttpClientBuilderProvider, this.memoryCacheProvider, imageCache));
      // Built on first get from the preferences store and logger, so those are created no earlier
      // than the first HTTP client.
      Provider<ApiKeyInterceptor> apiKeyInterceptor = cached(
         () -> new ApiKeyInterceptor(this.preferenceStoreProvider.get(), this.loggerProvider.get())
      );
      // Needs the API key interceptor first, and retrofitProvider below needs this client, so
      // these lines must stay in this order.
      this.okHttpClientProvider = DoubleCheck.provider(new OkHttpClientProvider(this.okHttpClientBuilderProvider, apiKeyInterceptor));
      // One Retrofit over the keyed client, the shared Json, preferences and IO scope.
      this.retrofitProvider = DoubleCheck.provider(new RetrofitProvider(this.preferenceStoreProvider, this.okHttpClientProvider, this.jsonProvider, this.ioScopeProvider));
      // All four API services come from the one Retrofit instance, so they share its client and
      // interceptor.
      this.searchApiProvider = DoubleCheck.provider(new SearchAuthorizedApiProvider(this.retrofitProvider));
      this.authorizedApiProvider = DoubleCheck.provider(new AuthorizedApiProvider(this.retrofitProvider));
      this.clipsApiProvider = DoubleCheck.provider(new ClipsAuthorizedApiProvider(this.retrofitProvider));
      this.settingsApiProvider = DoubleCheck.provider(new SettingsApiProvider(this.retrofitProvider));
      // The lambda defers ProcessLifecycleOwner.get() until the lifecycle logger is first built.
      this.lifecycleLoggerProvider = DoubleCheck.provider(
         new LifecycleLoggerProvider(() -> ProcessLifecycleOwner.get().getLifecycle(), this.loggerProvider)
      );
      // The stories' read state and the session's likes and shares, kept in memory.
      this.clipLikeServiceProvider = cached(InMemoryClipLikeServiceImpl::new);
      this.clipShareServiceProvider = cached(InMemoryClipShareServiceImpl::new);
      // Its first get also creates the like and share services, so all three come into being
      // together.
      this.storiesRepositoryProvider = cached(
         () -> new InMemoryUserStatusStore(this.preferenceStoreProvider.get(), this.clipLikeServiceProvider.get(), this.clipShareServiceProvider.get())
      );
      // Preloading: images through coil, videos into the shared video cache.
      this.requestWatcherProvider = cached(RequestWatcher::new);
      // Page images go through the shared coil loader and request watcher, with the stories
      // repository as input.
      this.imagePreloadServiceProvider = cached(
         () -> new PagePreloader(context, this.storiesRepositoryProvider.get(), this.requestWatcherProvider.get(), (ImageLoader) this.imageLoaderProvider.get())
      );
      // Takes both cache factories, the default data source, the IO scope and the shared task
      // manager.
      this.videoPreloadServiceProvider = cached(
         () -> new VideoPreloader(
            (CacheDataSource.Factory) this.videoCacheFactoryHolder.get(),
            (CacheDataSource.Factory) this.videoPlaybackFactoryProvider.get(),
            this.defaultDataSourceProvider.get(),
            (CoroutineScope) this.ioScopeProvider.get(),
            this.loggerProvider.get(),
            this.taskManagerProvider.get(),
            this.storiesRepositoryProvider.get()
         )
      );
      // The request watcher and image loader passed here are the same cached instances the image
      // preloader holds.
      this.mediaPreloaderProvider = cached(
         () -> new MediaPreloader(
            this.imagePreloadServiceProvider.get(),
            this.videoPreloadServiceProvider.get(),
            this.requestWatcherProvider.get(),
            (ImageLoader) this.imageLoaderProvider.get()
         )
      );
      // The stories player's page use cases: the session's interaction counts and the read state,
      // poll and quiz answers kept in the stories repository.
      this.interactionServiceProvider = cached(InteractionServiceImpl::new);
      // The inner use cases are created once, inside the cached lambda, so every caller shares one
      // chain.
      this.markPageAsReadUseCaseProvider = cached(
         () -> new MarkPageAsReadUseCase(
            new IncreaseInteractionPageCountUseCase(this.interactionServiceProvider.get()),
            this.loggerProvider.get(),
            new SavePageAndStoryStatusUseCase(this.storiesRepositoryProvider.get())
         )
      );
      // No cached wrapper here: DefaultProvider alone decides whether its gets share an instance.
      this.initialPageResolverProvider = new DefaultProvider();
      // Here cached wraps a provider object rather than a lambda, keeping EventProvider's first
      // result.
      this.pageSortOrdersProvider = cached(new EventProvider());
      // Poll and quiz answers are saved into the same stories repository that holds the read
      // state.
      this.savePollAnswerUseCaseProvider = cached(() -> new SavePollAnswerUseCase(this.storiesRepositoryProvider.get()));
      this.saveQuizAnswerUseCaseProvider = cached(() -> new SaveQuizAnswerUseCase(this.storiesRepositoryProvider.get()));
      // Sends the session's user activities to the feed API.
      this.interactionTrackerProvider = cached(
         () -> new InteractionTracker(
            this.interactionServiceProvider.get(),
            (AuthorizedApiService) this.authorizedApiProvider.get(),
            (OkHttpClient) this.okHttpClientProvider.get(),
            this.loggerProvider.get(),
            context
         )
      );
      // The scope manager: one feature component per list or player, built on this component.
      this.adsClientProvider = cached(
         () -> new StorytellerScopeManager(this.loggerProvider.get(), (ComponentBuilder) this.componentProvider.get(), (CoroutineScope) this.mainScopeProvider.get())
      );
      // The feed settings (ads between stories and pages ...): fetched once, kept in memory.
      this.settingsRepositoryProvider = DoubleCheck.provider(
         new QuintupleFactory(
            () -> new SettingsRemoteApi((SettingsApi) this.settingsApiProvider.get()),
            SettingsInMemoryDataSource::new,
            this.loggerProvider,
            this.ioScopeProvider,
            this.ioDispatcherProvider
         )
      );
      // The feed settings as the story lists and the SDK read them (synced, kept in preferences).
      this.settingsDataSourceProvider = cached(
         () -> new DefaultSettingsStore(new SettingsDtoRepo((AuthorizedApiService) this.authorizedApiProvider.get()), this.preferenceStoreProvider.get())
      );
   }

   /** The quiz pages' view-model inputs (QuizFragment): the image preloader and the shared story player. */
   public final kotlin.Lazy<app.pager.flows.AppComponentHolder> holderProvider = kotlin.LazyKt.lazy(() -> {
      AppComponent c = this; // read after the constructor has set the final fields
      // The holder is built once, on the first read of the Lazy's value; the player supplier asks
      // StorytellerDi on each call rather than capturing a player now.
      return new app.pager.flows.AppComponentHolderImpl(
         new app.pager.flows.AppComponentHolderImpl.QuizDependencies(
            c.mediaPreloaderProvider,
            () -> com.torsano.StorytellerDi.Companion.get().getStorytellerPlayerProvider().get()
         )
      );
   });

   /** The link screen's view models, one for each swipe-up url (LinkActivity's tracker). */
   public final Provider<app.link.LinkTracker> linkTrackerFactory = cached(() -> app.link.LinkViewModel::new);

   /** One instance per component, for providers written here as lambdas. */
   static <T> Provider<T> cached(Provider<T> provider) {
      // Dagger's DoubleCheck locks around the first get so concurrent callers still receive one
      // instance, then returns that cached object on every later call.
      return DoubleCheck.provider(provider);
   }
}
