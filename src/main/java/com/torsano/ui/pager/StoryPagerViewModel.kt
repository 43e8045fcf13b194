/*
 * Keeps the viewer's state around the data source's story model. Its init blocks start collectors
 * in viewModelScope for pager story updates, data-source events and screen events. It also exposes
 * flows for loading, pause, scrolling, readiness, finish, navigation and page events. currentStory
 * and currentPage are derived on each read from the story state. requestFinish turns a reason into
 * a FinishRequest on finishEvents, and onCleared resets the interaction session and records the
 * last story id on scopes outside viewModelScope. Property initializers and init blocks run in
 * text order.
 */
package com.torsano.ui.pager

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.LifecycleObserver
import kotlinx.coroutines.channels.BufferOverflow
import com.torsano.domain.entities.ClosedReason
import com.torsano.domain.entities.InteractionSession
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import app.storyteller3.BaseViewModel
import app.storyteller3.PublishPageStartedLambda as LastStoryIdUpdate
import app.storyteller3.StoryRepository as StoryTracker
import app.storyteller3.EventBuffer as StoryTrackerImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import interactions.InteractionService
import interactions.InteractionServiceImpl
import dismiss.DismissScreenFlow as ScreenEvents
import app.component.AnswerTracker
import app.tracking2.StoryEventTracker as SessionTracker
import app.storyteller.viewer.StorytellerDataSource
import storypager.ClearedBlock
import storypager.DataEventsBlock
import storypager.DispatcherInitializer
import storypager.FinishRequest
import storypager.ScreenEventsBlock
import storypager.ScreenStateInitializer
import storypager.SessionTrackerInitializer
import storypager.SpacedStoriesFlow
import storypager.StateInitializer
import storypager.StoryInitializer
import storypager.StoryTrackerInitializer
import storypager.StoryUpdatesBlock
import storypager.ViewModelPropertyInitializer
import uievents.ConfigurationChangedEvent

/**
 * ioScope comes from outside; onStop and onCleared launch their clean-up work on it.
 */
class StoryPagerViewModel(val dataSource: StorytellerDataSource,
                          val scope: AnswerTracker,
                          val interactionService: InteractionService,
                          screenEventsFlow: ScreenEvents,
                          val ioScope: CoroutineScope): BaseViewModel(), LifecycleObserver {

    var pageIndex = 0
    var finishRequested = false
    var loaded = false

    val storyState = dataSource.storiesDataModel

    /**
     * Child of viewModelScope's job, so it is cancelled along with viewModelScope; through the
     * SupervisorJob, a failing child cancels neither its siblings nor viewModelScope.
     */
    val coroutineScope = CoroutineScope(viewModelScope.coroutineContext +
        SupervisorJob(viewModelScope.coroutineContext.job))

    val story by lazy(StoryInitializer(this))

    val storyTracker: StoryTracker by lazy(StoryTrackerInitializer(this, 1))

    init {
        lazy(ViewModelPropertyInitializer(this, 0))
    }

    val state by lazy(StateInitializer(this, 0))

    val sessionTracker: SessionTracker by lazy(SessionTrackerInitializer(this, 0))

    val dispatcher by lazy(DispatcherInitializer(this, 1))

    /**
     * Both run in viewModelScope; transformLatest cancels the handling of a data-source event as
     * soon as the next one arrives.
     */
    init {
        storyState._pagerStories.onEach(StoryUpdatesBlock(this, null)).launchIn(viewModelScope)
        dataSource.eventFlow.transformLatest(DataEventsBlock(this, null)).launchIn(viewModelScope)
    }

    val loadingFlow = MutableStateFlow(false)
    val paused = MutableStateFlow(false)
    /** The pager is swiping between stories (PagerPageChangeCallback sets it). */
    val isPagerScrolling = MutableStateFlow(false)
    /** A drag-to-dismiss is under way (PagerGestureCollector sets it). */
    val isDismissDragging = MutableStateFlow(false)
    val readyFlow = MutableStateFlow(false)

    val screenState by lazy(ScreenStateInitializer(this, 1))

    /**
     * Replay 0 with an 8192-slot buffer that drops the oldest, so tryEmit never fails for lack of
     * room, and an emission made while nothing collects is not kept.
     */
    val finishEvents = MutableSharedFlow<Any>(0, 8192, BufferOverflow.DROP_OLDEST)
    val navigationEvents = MutableSharedFlow<Any>(0, 8192, BufferOverflow.DROP_OLDEST)
    val navigationFlow = navigationEvents.asSharedFlow()
    val uiEvents = MutableStateFlow<ConfigurationChangedEvent?>(null)
    /**
     * Unlike the other event flows, this one replays, so a late collector receives up to the last
     * 8192 page events.
     */
    val pageFlow = MutableSharedFlow<Any>(8192, 8192, BufferOverflow.DROP_OLDEST)

    /**
     * Started eagerly with two spacers, so the value is never empty, even before the data source
     * yields stories.
     */
    val storiesFlow = SpacedStoriesFlow(storyState._pagerStories).stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        listOf(Story.SPACER, Story.SPACER))

    init {
        // Placed after storiesFlow, so the log reads it already initialized.
        BaseViewModel.logger().info("${javaClass.simpleName}: dataLoaded, stories = $storiesFlow, currentStory = ${currentStory.id}", "Storyteller")

        val screenEvents = screenEventsFlow.events
        // Only the latest screen event is handled; a new one cancels the running handler.
        screenEvents.transformLatest(ScreenEventsBlock(this, null)).launchIn(viewModelScope)
    }

    /**
     * Falls back to Story.EMPTY when the state holds no story.
     */
    val currentStory: Story
        get() = storyState.currentStoryState.value ?: Story.EMPTY

    val currentPage: Page?
        get() {
            // The map is taken under a lock on storyState and searched outside it; the result is
            // null when no entry matches the current story or that entry has no active page.
            val pageStates = synchronized(storyState) { storyState.storiesData }
            return pageStates.values.find { it.story.id == currentStory.id }?.activePage?.value
        }

    fun requestFinish(
        reason: ClosedReason? = null,
        serializedReason: String? = null
    ) {
        // An explicit reason wins; otherwise the serialized value is matched, with null treated as
        // empty. Example: a null reason and an unmatched serializedReason give a FinishRequest
        // with a null reason.
        val closedReason = reason ?: ClosedReason.values().find { it.serializedValue == serializedReason.orEmpty() }
        BaseViewModel.logger().info("${javaClass.simpleName}: onRequestFinish, storyIndex = ${storyState._pagerStories.value.indexOf(currentStory)}, storyId = ${currentStory.id}", "Storyteller")
        storyState._pagerStories.value.indexOf(currentStory)
        val storyId = currentStory.id
        currentPage?.playCardUri
        finishEvents.tryEmit(FinishRequest(storyId, closedReason))
    }

    override fun onCleared() {
        super.onCleared()
        (interactionService as InteractionServiceImpl).store.session = InteractionSession.EMPTY
        // When an ad is the current story, an empty last story id is recorded.
        val lastId = if (currentStory.isAd) "" else currentStory.id
        val tracker = storyTracker as StoryTrackerImpl
        // Launched on the tracker's own scope because viewModelScope, and coroutineScope with it,
        // are already cancelled when onCleared runs.
        tracker.coroutineScope.launch { LastStoryIdUpdate(tracker, lastId)(this) }
        ioScope.launch(block = ClearedBlock(this, null))
    }

    companion object

    /** The story pages' touch gestures (drags, release), which the pager's drag-to-dismiss (PagerGestureCollector) follows. */
    val gestureState = MutableSharedFlow<app.clips.pager.PageEvent>(0, 8192, BufferOverflow.DROP_OLDEST)

    /**
     * Once a swipe between stories settles ([pagerState] idle), the story under the pager's
     * [currentItem] becomes the current story; the spacers at both ends are left to
     * PagerPageChangeCallback.onPageSelected.
     */
    @Suppress("UNUSED_PARAMETER")
    fun trackLastStoryLoadedUponSwipe(pagerState: Int, currentItem: Int, view: android.view.View) {
        // Example: with [SPACER, A, B, SPACER] and currentItem 2, an idle pager makes B active,
        // unless B is already current.
        if (pagerState != androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_IDLE) return
        val story = storiesFlow.value.getOrNull(currentItem) ?: return
        if (story.isSpacer || story.id == currentStory.id) return
        storyState.changeActiveStory(story, pagePlaybackEnabled = true)
    }

    /** The viewer stops showing its loading state once the stories have loaded. */
    suspend fun updateLoadingState() {
        // Only ever clears the flag; nothing here sets it back to true.
        if (loaded) loadingFlow.value = false
    }
}
