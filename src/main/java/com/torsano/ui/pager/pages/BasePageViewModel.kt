/*
 * Keeps the state of one story viewer page. At construction it reads the page's story and page
 * from the playback store once. It then derives visibility, readiness, UI and tracking state as
 * eagerly shared flows in viewModelScope. Lifecycle callbacks drive the chain: onResume sets
 * isVisible, which feeds progressFlow and then readyFlow, and onPaused clears it; onResume also
 * marks the page as read, waiting if the pager is paused. Ad pages report quartile events through
 * trackAdProgress, which compares each new progress with the stored progress field; trackingFlow
 * resets that field when the story stops being current.
 */
package com.torsano.ui.pager.pages

import android.support.v4.media.findCategory
import android.support.v4.media.f_2.Companion.u

import app.search5.serialize
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.ui.pager.StoryViewModel

import app.component.AnswerTracker
import app.di.FeatureComponent
import app.ticker.ProgressTimer
import com.torsano.domain.entities.OpenedReason

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

import kotlin.time.Duration.Companion.seconds

import app.link.ClipPagerFactoryLambda

import app.clips.pager.LazyDependencyProvider

import app.video.StorytellerPlayer
import app.video.VideoPlayerImpl

import app.storyteller.viewer.StoriesPlaybackStore
import app.storyteller.viewer.StoryData
import app.storyteller.viewer.StorytellerDataSource
import app.storyteller.viewer.StoryNavigator

import app.tracking2.NextContentType
import app.tracking2.TrackingPixelSender
import app.tracking2.ViewerMarker
import app.tracking2.VideoPlayerTracker

/**
 * Handles story reader state shared by all page types.
 */
@Suppress("LongParameterList")
abstract class BasePageViewModel(
    val dataSource: StorytellerDataSource,
    val storyViewModel: StoryViewModel,
    val storyId: String,
    val pageId: String,
    val scope: AnswerTracker,
    val storytellerPlayer: StorytellerPlayer,
) : ViewModel(), LifecycleObserver {

    /**
     * Every derived flow below is built on this store, so it is declared before the init blocks;
     * Kotlin runs property initializers and init blocks in declaration order.
     */
    val repository: StoriesPlaybackStore = dataSource.storiesDataModel
    /**
     * Requires the AnswerTracker passed as scope to also be a FeatureComponent, otherwise this
     * cast throws a ClassCastException during construction.
     */
    val connection: StoryNavigator = (scope as FeatureComponent).storyNavigatorProvider.get()
    /**
     * Last ad progress fraction seen by trackAdProgress and the lower bound of each quartile
     * crossing. It is reset to 0 when this story is no longer current, so the quartile events can
     * fire again after a return.
     */
    var progress: Float = 0f

    /**
     * Set false on each resume and flipped to true by a job one second later, unless a pause or a
     * later resume cancels that job first.
     */
    val pausedState = MutableStateFlow(false)

    /**
     * The story this page belongs to.
     */
    val story: Story = (synchronized(repository) { repository.storiesData }[storyId] ?: StoryData.EMPTY).story

    /**
     * The index of the story within the full repo stories list.
     */
    val storyIndex: Int = repository.orderedStoriesState.value.indexOfFirst { it.id == storyId }

    init {
        story.pages.indexOfFirst { it.id == pageId }
    }

    /**
     * Falls back to Page.EMPTY when pageId is not in the story, including when the story was
     * missing and StoryData.EMPTY was used, so page is never null.
     */
    val page: Page = story.getPage(pageId) ?: Page.EMPTY

    /**
     * Whether this page is currently resumed.
     */
    protected val isVisible = MutableStateFlow(false)

    /**
     * Shared by readyFlow and trackingFlow, so both read the same current-story value.
     */
    protected val currentStoryFlow: StateFlow<Boolean>

    val readyFlow: StateFlow<Boolean>

    /** Whether the page is visible (resumed), re-read whenever the story's active page changes. */
    val progressFlow: StateFlow<Boolean>

    /** Whether this page is its story's active page. */
    val isSelected: StateFlow<Boolean> = storyViewModel.storyState.activePage.map { it?.id == pageId }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Emits a aggregated state based on updates to the ui components (buttons, etc).
     */
    val uiStateFlow: Flow<UiState>

    /**
     * Unlike the other flows, its initial value is true, so the progress reset in the init below
     * does not run before combine has a value from both sources.
     */
    protected val trackingFlow: StateFlow<Boolean>

    init {
        // Used only as a trigger: its values are ignored. combine emits nothing until both sources
        // have emitted once, so progressFlow stays false and trackingFlow stays true until
        // pageLoader has produced a value.
        val pageLoader = repository.eventChangePage

        // The result mirrors isVisible. stateIn drops equal values, so a pageLoader emission
        // changes nothing downstream unless isVisible changed as well.
        progressFlow = combine(
            isVisible,
            pageLoader,
        ) { isVisible, _ ->
            isVisible
        }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = false,
            )

        // A null current story maps to false.
        currentStoryFlow = repository.currentStoryState.map {
            it?.id == storyId
        }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = false,
            )

        // For example, resumed, current story and no dismiss drag give true; starting a dismiss
        // drag gives false until it ends. It is declared after progressFlow and currentStoryFlow
        // because it reads both.
        readyFlow = combine(
            progressFlow,
            currentStoryFlow,
            storyViewModel.pagerViewModel.isDismissDragging,
        ) { ready, isCurrentStory, dragging ->
            ready && isCurrentStory && !dragging
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = false,
        )

        // Not turned into a StateFlow, so each collector runs its own combine. dragging is true
        // while the pager scrolls or a dismiss drag runs. With showUi on, no sharing and dragging:
        // shouldShowETC is false and topSection and platformShare are true. With sharing on, the
        // ETC stays shown even while dragging and topSection hides. isActive needs the page
        // selected and sound unmuted.
        uiStateFlow = combine(
            isSelected,
            storyViewModel.controlsState,
            storyViewModel.shareClicked,
            storyViewModel.pagerViewModel.isPagerScrolling.combine(storyViewModel.pagerViewModel.isDismissDragging) { h, v -> h || v },
            readyFlow,
        ) { isCurrentPage, storyState, isSharing, dragging, ready ->
            UiState(
                isReady = ready,
                isActive = isCurrentPage && !storyState.isMuted,
                etc = ETCState(
                    shouldShowETC = storyState.showUi && (isSharing || !dragging),
                    shareClicked = isSharing,
                ),
                platformShare = dragging,
                topSection = storyState.showUi && !isSharing,
                etcInteraction = storyState.showUi && isSharing,
                inStoryDisplay = storyState.showUi,
            )
        }

        trackingFlow = combine(
            currentStoryFlow,
            pageLoader,
        ) { isCurrentStory, _ ->
            isCurrentStory
        }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = true,
            )
    }

    /**
     * Fetched from the component on the first getPlayerState call, with the same cast precondition
     * as connection; later calls return the same instance.
     */
    private val stateLazy: Lazy<VideoPlayerTracker> = lazy {
        (scope as FeatureComponent).viewerMarkerProvider.get()
    }
    /**
     * Its value is cast to TrackingPixelSender at each use in trackAdProgress, so it is first
     * created on the first quartile crossing.
     */
    private val adTrackerLazy = lazy(ClipPagerFactoryLambda(this, 2))
    val playerLazy = lazy(LazyDependencyProvider(this, 2))

    /**
     * Starts as a placeholder Job so onResume and onPaused can cancel it without a null check;
     * each onResume replaces it.
     */
    private var job: Job = Job()
    /**
     * Pending mark-as-read collection, started when onResume finds the pager paused. onPaused and
     * the next onResume cancel it, so a page that has left is not marked read later.
     */
    private var readJob: Job? = null

    init {
        trackingFlow
            .onEach { isCurrentStory ->
                if (!isCurrentStory) {
                    progress = 0f
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * progress is a 0..1 fraction of the ad page. A threshold fires when the stored progress is
     * below it and the new one is at or above it. Example: stored 0.2 and new 0.6 fire the
     * first-quarter and mid events in one call and store 0.6; a later 0.7 fires nothing. Non-ad
     * pages leave the stored progress untouched.
     */
    fun trackAdProgress(progress: Float) {

        if (page.isAd) {
            // Computed once per call, before the threshold checks, and shared by every event the
            // call sends. The player is cast to VideoPlayerImpl, and its player may be null.
            val effectiveDuration = page.u((storytellerPlayer as VideoPlayerImpl).player?.duration)
            // Each event is recorded through track first and then sent as tracking pixels through
            // sendTrackingPixel.
            if (this.progress < 0.25f && progress >= 0.25f) {
                (adTrackerLazy.value as TrackingPixelSender).track(
                    UserActivity(
                        adId = story.adId,
                        type = UserActivity.EventType.AD_PAGE_FIRST_QUARTER,
                        pageType = page.type.label,
                        pageActionActive = page.hasAction,
                        pageActionText = page.swipeUpText,
                        pageActionUrl = page.swipeUpUrl,
                        effectiveDuration = effectiveDuration,
                        adPlacement = story.adPlacement.label,
                        searchQuery = dataSource.searchInput?.searchQuery,
                        sortOption = dataSource.searchInput?.filterSettings?.sortOrder?.serializedValue,
                        filters = dataSource.searchInput?.filterSettings?.serialize(),
                        contentType = "stories",
                        title = story.titles.internal,
                        categories = story.categoryNames,
                        category = findCategory(story, dataSource.categories.toList())
                    )
                )
                (adTrackerLazy.value as TrackingPixelSender).sendTrackingPixel(
                    event = UserActivity.EventType.AD_PAGE_FIRST_QUARTER,
                    trackingPixels = page.trackingPixels
                )
            }

            if (this.progress < 0.5f && progress >= 0.5f) {
                (adTrackerLazy.value as TrackingPixelSender).track(
                    UserActivity(
                        adId = story.adId,
                        type = UserActivity.EventType.AD_PAGE_MID,
                        pageType = page.type.label,
                        pageActionActive = page.hasAction,
                        pageActionText = page.swipeUpText,
                        pageActionUrl = page.swipeUpUrl,
                        effectiveDuration = effectiveDuration,
                        adPlacement = story.adPlacement.label,
                        searchQuery = dataSource.searchInput?.searchQuery,
                        sortOption = dataSource.searchInput?.filterSettings?.sortOrder?.serializedValue,
                        filters = dataSource.searchInput?.filterSettings?.serialize(),
                        contentType = "stories",
                        title = story.titles.internal,
                        categories = story.categoryNames,
                        category = findCategory(story, dataSource.categories.toList())
                    )
                )
                (adTrackerLazy.value as TrackingPixelSender).sendTrackingPixel(
                    event = UserActivity.EventType.AD_PAGE_MID,
                    trackingPixels = page.trackingPixels
                )
            }

            if (this.progress < 0.75f && progress >= 0.75f) {
                (adTrackerLazy.value as TrackingPixelSender).track(
                    UserActivity(
                        adId = story.adId,
                        type = UserActivity.EventType.AD_PAGE_THIRD,
                        pageType = page.type.label,
                        pageActionActive = page.hasAction,
                        pageActionText = page.swipeUpText,
                        pageActionUrl = page.swipeUpUrl,
                        effectiveDuration = effectiveDuration,
                        adPlacement = story.adPlacement.label,
                        searchQuery = dataSource.searchInput?.searchQuery,
                        sortOption = dataSource.searchInput?.filterSettings?.sortOrder?.serializedValue,
                        filters = dataSource.searchInput?.filterSettings?.serialize(),
                        contentType = "stories",
                        title = story.titles.internal,
                        categories = story.categoryNames,
                        category = findCategory(story, dataSource.categories.toList())
                    )
                )
                (adTrackerLazy.value as TrackingPixelSender).sendTrackingPixel(
                    event = UserActivity.EventType.AD_PAGE_THIRD,
                    trackingPixels = page.trackingPixels
                )
            }

            // Only a progress that reaches 1 counts as complete; a page whose reported progress
            // stops at 0.99 sends no completion event.
            if (this.progress < 1f && progress >= 1f) {
                (adTrackerLazy.value as TrackingPixelSender).track(
                    UserActivity(
                        adId = story.adId,
                        type = UserActivity.EventType.AD_PAGE_COMPLETE,
                        pageType = page.type.label,
                        pageActionActive = page.hasAction,
                        pageActionText = page.swipeUpText,
                        pageActionUrl = page.swipeUpUrl,
                        effectiveDuration = effectiveDuration,
                        adPlacement = story.adPlacement.label,
                        searchQuery = dataSource.searchInput?.searchQuery,
                        sortOption = dataSource.searchInput?.filterSettings?.sortOrder?.serializedValue,
                        filters = dataSource.searchInput?.filterSettings?.serialize(),
                        contentType = "stories",
                        title = story.titles.internal,
                        categories = story.categoryNames,
                        category = findCategory(story, dataSource.categories.toList())
                    )
                )
                (adTrackerLazy.value as TrackingPixelSender).sendTrackingPixel(
                    event = UserActivity.EventType.AD_PAGE_COMPLETE,
                    trackingPixels = page.trackingPixels
                )
            }

            // Stored only after all four checks have compared against the old value; storing it
            // first would make every crossing check fail.
            this.progress = progress
        }
    }

    fun getPlayerState(): VideoPlayerTracker = stateLazy.value

    /**
     * Supplied by subclasses; ImageViewModel returns its playingState.
     */
    abstract val playbackState: StateFlow<Boolean>

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPaused() {
        // cancel any pending visibility job
        job.cancel()
        readJob?.cancel()
        // isVisible false flows through progressFlow into readyFlow, so the page stops being ready
        // on pause.
        isVisible.value = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        isVisible.value = true
        // The previous job is cancelled before pausedState is reset, so a job from an earlier
        // resume cannot set it true less than one second after this resume.
        job.cancel()

        pausedState.value = false

        job = viewModelScope.launch {
            delay(1.seconds)
            pausedState.value = true
        }

        val isPaused = storyViewModel.pagerViewModel.paused
        readJob?.cancel()
        // When the pager is paused, marking waits for its first false value, and take(1) ends the
        // collection after one mark; otherwise the page is marked at once.
        if (isPaused.value) {
            // wait until the pager is no longer paused before reporting the page as visible
            isPaused
                .filter { !it }
                .take(1)
                .onEach { repository.markPageAsReadForAllStories(storyId, pageId) }
                .launchIn(viewModelScope)
                .also { readJob = it }
        } else {
            repository.markPageAsReadForAllStories(storyId, pageId)
        }
    }

    /**
     * A page timer's tick: the story's progress listeners are told, and at the end of the page the
     * timer stops and the story moves on (auto playback).
     */
    protected fun onTimerTick(timer: ProgressTimer) {
        // Emitted on every tick before the end check, so listeners also see the final tick.
        storyViewModel.pageEvents.tryEmit(Unit)
        // A progress of 1 or more stops the timer first, so it does not tick again, and then asks
        // the navigator to advance with the auto-playback reason.
        if (timer.getProgress() >= 1f) {
            timer.setRunning(false)
            connection.goToNextItem(OpenedReason.STORY_AUTO_PLAYBACK)
        }
    }

    /** Leaving the story stops the page timer and rewinds it to the page's full duration. */
    protected fun resetTimer(timer: ProgressTimer) {
        timer.setRunning(false)
        timer.elapsed = 0L
        // The timer counts in the units of elapsed: page.duration is scaled by 1000, so 5 becomes
        // 5000.
        timer.duration = page.duration * 1000L
    }
}
