/*
 * Holds one stories feed: it loads stories through the story list loader, keeps them in a
 * StoriesPlaybackStore, inserts ads through the ad use cases and opens the story pager activity.
 * load runs on an IO-backed scope and writes stories and categories into the store. On success it
 * then switches to the main dispatcher to navigate and report through its callback. openStoryPager
 * and its wrappers pick the start story and page with findStartIds, prepare the store and ads,
 * optionally subscribe to events, and only then start the activity. loadJob and interactionJob
 * each keep a single live job, since assigning one cancels the previous.
 */
package app.storyteller.viewer

import android.app.Activity
import android.content.Context
import app.storyteller3.getActivity
import android.view.View
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.ui.pager.StoryPagerActivity
import app.story.content.StoriesRepository
import app.story.content.StoryListLoader
import app.story.content.Result
import app.storyteller3.StoryRepository
import app.storyteller3.StoryRepoDelegate
import app.storyteller3.ActivityDelegate
import app.story.clips.InteractionEventHandler
import app.story.clips.StoryInteractionHandler
import events.PagerEventHandler
import events.StoryEventHandler
import app.feed.GetPagesWithAdsUseCase
import app.feed.GetStoriesWithAdsUseCase
import app.feed.PageAdsPolicyUseCase
import app.feed.ShouldRequestAdForPageUseCase
import app.feed.ShouldRequestAdForStoryUseCase
import app.feed.StoryAdsPolicyUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import app.logging.BaseLogger
import app.transition.ReturnViewSync
import app.search5.SearchInput
import theme.ThemeProvider

/**
 * The ad use cases are handed on to the lazily built ad manager; dataSourceId goes to both the
 * pager activity and the navigator.
 */
class StorytellerDataSource internal constructor(
    private val storyRepoDelegate: StoryRepoDelegate,
    private val interactionRepoDelegate: ActivityDelegate,
    val storyPagerActivityDelegate: StoryRepository,
    val statusRepo: StoriesRepository,
    val loggingService: BaseLogger,
    val storyService: StoryListLoader,
    val themeHolder: ThemeProvider,
    val storiesDataModel: StoriesPlaybackStore,
    private val storiesNavigator: StoryNavigator,
    val dataSourceId: ScopeId,
    internal val loadAdsBetweenPagesUseCase: PageAdsPolicyUseCase,
    internal val loadAdsBetweenStoriesUseCase: StoryAdsPolicyUseCase,
    val updateStoriesWithAdsUseCase: GetStoriesWithAdsUseCase,
    internal val updatePagesWithAdsUseCase: GetPagesWithAdsUseCase,
    internal val shouldRequestAdForStoryUseCase: ShouldRequestAdForStoryUseCase,
    internal val shouldRequestAdForPageUseCase: ShouldRequestAdForPageUseCase,
) {
    internal var searchInput: SearchInput? = null
    /**
     * One instance per data source, passed to the pager activity on each open and exposed as
     * returnViewSync.
     */
    internal val scrollState: ReturnViewSync = ReturnViewSync()
    /** The story pager's scroll state, shared by the pager callbacks of this data source. */
    val scrollGate: Lazy<ScrollGate> = lazy { ScrollGate() }
    /**
     * When true, opening the pager also subscribes to pager, story and interaction events, and
     * load passes the flag to the navigator.
     */
    internal var interactionsEnabled: Boolean = false
    private val dataLoadScope = Dispatchers.IO
    private val mainScope = Dispatchers.Main
    /** The dispatcher of the data source's loads (its scope is named after dataSourceId in PlaybackLambda). */
    val ioDispatcher get() = dataLoadScope
    internal var initialized = true
    /**
     * Has no replay or extra buffer, so emit returns at once when nobody subscribes and otherwise
     * waits until each subscriber has taken the value.
     */
    internal val eventFlow = MutableSharedFlow<Unit>()
    /**
     * CoroutineScope adds a Job to the IO context; load launches its work here, and the same
     * context is handed to the ad manager.
     */
    val dataSourceScope: CoroutineScope by lazy { CoroutineScope(dataLoadScope) }
    /**
     * Created on first access, which is the first ad request from either load or openStoryPager,
     * so the manager is not built before then.
     */
    private val categoryUpdater by lazy {
        StoryAdsManager2(
            storiesDataModel,
            dataSourceScope.coroutineContext,
            mainScope,
            loadAdsBetweenStoriesUseCase,
            loadAdsBetweenPagesUseCase,
            updateStoriesWithAdsUseCase,
            updatePagesWithAdsUseCase,
            shouldRequestAdForStoryUseCase,
            shouldRequestAdForPageUseCase,
        )
    }
    /**
     * Category ids from the latest successful load or setCategories; ads are requested for this
     * list.
     */
    var categories: List<String> = emptyList()

    // Replacing a job cancels the one it replaces
    internal var loadJob: Job = Job()
        set(value) {
            // The starting Job() has no work under it, so cancelling it on the first assignment
            // has no effect.
            field.cancel()
            field = value
        }
    var interactionJob: Job = Job()
        set(value) {
            // Keeps at most one event subscription: the merged collection from collectEvents is
            // cancelled when a new one takes its place.
            field.cancel()
            field = value
        }

    /**
     * Returns false and reports ContentNotFoundError when no start position is found; otherwise
     * returns true once the activity has been asked to open. The default onError ignores errors.
     */
    fun openStoryPager(
        activity: Activity,
        storyId: String? = null,
        pageId: String? = null,
        skipReadStories: Boolean,
        useFirstStory: Boolean = false,
        playbackMode: PlaybackMode,
        view: View? = null,
        autoPlay: Boolean = true,
        onError: (Error) -> Unit = { },
    ): Boolean {
        // pageId wins over storyId, which wins over useFirstStory; see findStartIds.
        val ids = findStartIds(storyId, useFirstStory, pageId)
        if (ids == null) {
            onError(Error.ContentNotFoundError)
            return false
        }

        // Re-applies the current stories with this open's skipReadStories setting, so the store
        // holds them that way before enterStory runs.
        storiesDataModel.setStories(
            storyItems = storiesDataModel.storyItems.map { it.story },
            skipReadStories = skipReadStories,
        )
        val (storyIdToOpen, pageIdToOpen) = ids
        // Requests ads for the current categories before entering the story; if no load has run
        // yet, categoryUpdater is built here.
        categoryUpdater.loadAdsForCategories(categories)
        storiesDataModel.enterStory(storyIdToOpen, pageIdToOpen)
        if (interactionsEnabled) {
            // Adding Dispatchers.Main replaces the IO dispatcher but keeps dataSourceScope's Job,
            // so handlers run on main and cancelling that scope stops the collection.
            val eventScope = this.dataSourceScope + mainScope
            this.collectEvents(
                eventScope,
                PagerEventHandler(null),
                StoryEventHandler(null),
                StoryInteractionHandler(eventScope)
            )
        }

        // Runs only after the store has been positioned and ads requested; scrollState is the same
        // object on every open.
        StoryPagerActivity.open(
            activity = activity,
            dataSourceId = dataSourceId,
            autoPlay = autoPlay,
            animatedView = view,
            playbackMode = playbackMode,
            scrollState = scrollState,
        )

        return true
    }

    /**
     * Opens the player in list mode at [storyId], the story of a tile tapped in a list (the list
     * view models call it); the context must belong to an activity.
     */
    fun startPlaybackListMode(context: Context, storyId: String): Boolean =
        openStoryPager(
            activity = context.getActivity() ?: throw IllegalArgumentException("Context must be an activity"),
            storyId = storyId,
            skipReadStories = false,
            playbackMode = PlaybackMode.LIST,
        )

    /** The list view's scroll position and return target while the player is open. */
    val returnViewSync: ReturnViewSync get() = scrollState

    /** A stories list view's subscription to this data source's events (see [collectEvents]). */
    fun subscribeEventFlows(
        coroutineScope: CoroutineScope,
        storytellerActivityProvider: (Any?) -> Unit,
        eventListener: (Any?) -> Unit,
        isParentViewReloading: InteractionEventHandler,
    ) = collectEvents(coroutineScope, storytellerActivityProvider, eventListener, isParentViewReloading)

    /** Loads the stories again (a list view's reloadData). */
    fun reloadData() = load { }

    /**
     * Opens the player in list mode at [storyId], the story of a tile tapped in a list view, drawn
     * with the list's [theme] and [style]; the player moves out of [tileView]. Pages are marked read
     * by the player as it shows them, whatever [shouldMarkAsRead] says.
     */
    fun openStory(
        activity: Activity,
        storyId: String,
        theme: app.serialization2.UiTheme,
        style: com.torsano.domain.entities.StorytellerListViewStyle,
        shouldMarkAsRead: Boolean,
        tileView: View,
    ): Boolean {
        // The list's theme and style stay on themeHolder after this call, for later opens as well.
        themeHolder.theme = theme
        themeHolder.listStyle = style
        return openStoryPager(
            activity = activity,
            storyId = storyId,
            skipReadStories = false,
            playbackMode = PlaybackMode.LIST,
            view = tileView,
        )
    }

    /**
     * Returns at once; the outcome arrives through afterLoadDone. An earlier load still in flight
     * is cancelled when a new one starts.
     */
    fun load(
        storyId: String? = null,
        pageId: String? = null,
        reason: String? = null,
        smooth: Boolean = false,
        afterLoadDone: (Error?) -> Unit,
    ) = synchronized(this) {
        // synchronized makes the cancel and the replacement one step, so two concurrent callers
        // cannot both leave a load running.
        loadJob.cancel()

        loadJob = dataSourceScope.launch {
            val openResult = storyService.getStories(reason)

            when (openResult) {
                is Result.Success -> {
                    val data = openResult.data
                    // categories takes the ids returned with the stories, and the ad request below
                    // uses them.
                    categories = data.ids

                    storiesDataModel.isLoading = false
                    val status = statusRepo.snapshot()
                    // Read, poll and quiz state from the status snapshot is merged into the
                    // stories; a null quiz store is passed as empty.
                    storiesDataModel.updateStories(data.storyList, status.readPagesStore, status.pollAnswerStore, status.quizAnswerStore.orEmpty(), storiesDataModel.ordersUnreadFirst)
                    categoryUpdater.loadAdsForCategories(categories)

                    // Only a successful load switches to the main dispatcher for navigation and
                    // the callback.
                    withContext(mainScope) {
                        storiesNavigator.navigateGoToStoryAlways(
                            storyId,
                            pageId,
                            interactionsEnabled,
                            smooth,
                            dataSourceId
                        )
                        afterLoadDone(null)
                    }
                }

                is Result.Error -> {
                    // The error and progress branches call afterLoadDone on the IO scope without
                    // switching to main, and leave isLoading unchanged.
                    afterLoadDone(openResult.error)
                }

                is Result.Progress -> {
                    // Progress is reported like success, with a null error, but nothing is stored
                    // or navigated.
                    afterLoadDone(null)
                }
            }
        }
    }

    /**
     * Returns (story id, page id or null), or null when the requested item is missing. Example:
     * pageId "p9" found in story "s2" gives ("s2", "p9") whatever storyId is; an unknown pageId
     * returns null without falling back to storyId.
     */
    fun findStartIds(
        storyId: String?,
        useFirstStory: Boolean,
        pageId: String?,
    ): Pair<String, String?>? {
        val story: Story?
        if (pageId != null) {
            // Searches the pages of every story in _pagerStories in order and takes the first with
            // a matching id.
            val page: Page? =
                storiesDataModel._pagerStories.value.flatMap { it.pages }
                    .firstOrNull { it.id == pageId }

            if (page == null) {
                return null
            }

            return page.storyId to page.id
        }

        if (storyId != null) {
            // With only storyId, the page part of the pair is null.
            story = storiesDataModel.findStoryById(storyId)

            if (story == null) {
                return null
            }

            return story.id to null
        }

        if (useFirstStory) {
            // Takes the first of the ordered stories; an empty list gives null.
            story = storiesDataModel.orderedStoriesState.value.firstOrNull()
            return story?.id?.let { it to null }
        }
        // No id given and useFirstStory false: nothing to open.
        return null
    }

    /**
     * Java callers see changeCategories because the JVM name setCategories already belongs to the
     * categories property setter.
     */
    @JvmName("changeCategories")
    fun setCategories(value: List<String>) {
        // List equality is by contents and order: ["a","b"] to ["a","b"] keeps the stories, while
        // ["b","a"] empties the store until the next load.
        if (value != this.categories) {
            storiesDataModel.updateStories(
                aStoryList = listOf(),
                aReadPages = setOf(),
                aPollVotes = setOf(),
                aQuizAnswers = mapOf(),
                isFromOpenPage = storiesDataModel.ordersUnreadFirst,
            )
        }
        // Both this field and the loader's categories are set even when unchanged; no load is
        // started here.
        this.categories = value
        storyService.categories = value
    }

    /**
     * All three handlers are collected as one merged job in scope; calling again cancels the
     * previous subscription, so only the latest handlers receive events.
     */
    fun collectEvents(
        scope: CoroutineScope,
        onPagerActivityEvent: (Any?) -> Unit,
        onStoryEvent: (Any?) -> Unit,
        onInteractionEvent: InteractionEventHandler,
    ) {
        // These are only flow definitions; nothing is collected until launchIn below.
        val pagerEvents =
            storyPagerActivityDelegate.channel.onEach { onPagerActivityEvent(it) }
        val storyEvents = storyRepoDelegate.events.onEach {
            onStoryEvent(it)
        }
        val interactionEvents =
            interactionRepoDelegate.events.onEach { onInteractionEvent.onInteractionEvent(it) }

        interactionJob.cancel()
        interactionJob = merge(
            storyEvents,
            interactionEvents,
            pagerEvents
        ).launchIn(scope)
    }

    /**
     * Includes the scroll position from scrollState alongside the id and the current categories.
     */
    override fun toString(): String {
        return "StorytellerDataSource(dataSourceId='$dataSourceId', categories=$categories, " +
                "scrollX=${scrollState.scrollPosition}," +
                " dataSourceScope=$dataSourceScope)"
    }

    companion object

}
