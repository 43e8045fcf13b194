package com.torsano.ui.pager

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import app.clip.model.Clip
import app.clips.pager.ClipPagerClosedHandler
import app.clips.pager.ClipPagerState
import app.clips.pager.SearchRequest
import app.clips2.FeedState
import app.search5.ClipReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import app.clips.pager.PageSwipeEvent
import app.component.AnswerTracker
import app.di.FeatureComponent
import dismiss.DismissScreenFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The clip pager's state, shared by the pager (ClipsFragment) and its pages (ClipFragment, through
 * ClipPagerViewModelDelegate): the clips of the scope's feed, the page shown, whether the pager is
 * resumed or between pages, and the commands it sends to its host (CollectionClipSelection when
 * the player is dismissed). Built by ClipPagerViewModelFactory2 with the scope's component.
 */
class ClipPagerViewModel(
    val scope: AnswerTracker,
    /** The scope's clip analytics (the pages' factories read it). */
    val pagerTracker: app.tracking2.StoryAnalyticsController,
    private val dismissController: DismissScreenFlow,
    private val coroutineScope: CoroutineScope,
) : ViewModel(), DefaultLifecycleObserver {

    /** A child of [coroutineScope] for this view model's own collectors, cancelled when it is cleared (the scope outlives it). */
    private val ownScope = CoroutineScope(coroutineScope.coroutineContext + Job(coroutineScope.coroutineContext[Job]))

    /** The clips of the feed, in page order. */
    val allClips = MutableStateFlow<List<Clip>>(emptyList())

    /** The index of the page shown. */
    val pageIndexState = MutableStateFlow(0)

    /** The clip of the page shown ([Clip.EMPTY] while the feed is empty). */
    val clipCollectionState: StateFlow<Clip> = combine(allClips, pageIndexState) { clips, index ->
        clips.getOrNull(index) ?: Clip.EMPTY
    }.stateIn(ownScope, SharingStarted.Eagerly, Clip.EMPTY)

    /** The scope's collection with the clip shown. */
    val collectionState: StateFlow<Selection> = clipCollectionState.map { clip ->
        Selection((scope as FeatureComponent).featureScope.collectionId, clip.id, clip.takeUnless { it == Clip.EMPTY })
    }.stateIn(ownScope, SharingStarted.Eagerly, Selection((scope as FeatureComponent).featureScope.collectionId, "", null))

    val isResumed = MutableStateFlow(false)
    val isTransitioning = MutableStateFlow(false)
    val isInteracting = MutableStateFlow(false)

    /** What the pager asks of its host. */
    val commands = MutableSharedFlow<PageSwipeEvent>(extraBufferCapacity = 1)

    init {
        dismissController.events.onEach { ClipPagerClosedHandler(this)(it) }.launchIn(ownScope)
        // A selection that runs past the feed (the feed got shorter) falls back to the last clip.
        allClips.onEach { clips -> if (pageIndexState.value >= clips.size) pageIndexState.value = maxOf(clips.size - 1, 0) }
            .launchIn(ownScope)
        // The scope's analytics follow the clips and the clip shown (the like and share taps report the clip shown).
        allClips.onEach { pagerTracker.clipList.value = it }.launchIn(ownScope)
        clipCollectionState.onEach { pagerTracker.currentClip.value = it }.launchIn(ownScope)
    }

    /** The pager settled on [clip]: it becomes the clip shown. */
    fun onClipSelected(clip: Clip) {
        val index = allClips.value.indexOfFirst { it.id == clip.id }
        if (index >= 0) pageIndexState.value = index
    }

    fun currentlyVisibleItemIndex(): Int = pageIndexState.value

    /** Whether the pages may play (the host StorytellerClipsFragment's shouldPlay, TrackerUpdateRunnable). */
    val shouldPlay = MutableStateFlow(true)

    /** Requests from a page to start playing (LifecycleOwnerProvider, when its playcard is hidden). */
    val playRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** The pager's analytics under the name the pages read (ButtonInitializer, ClipFollowModelLambda). */
    val analyticsTracker: app.tracking2.StoryAnalyticsController get() = pagerTracker

    override fun onResume(owner: LifecycleOwner) {
        isResumed.value = true
    }

    override fun onPause(owner: LifecycleOwner) {
        isResumed.value = false
    }

    /** The collection and clip the pager shows. */
    data class Selection(val collectionId: String?, val clipId: String, val selectedClip: Clip?)

    private var feedJob: Job? = null

    /**
     * Feeds [allClips] from the scope's clip feed (its controller, started on first use) for as
     * long as the view model lives; returns once the first feed, or its error, is in.
     */
    suspend fun loadClips() {
        val controller = com.torsano.getDi().clipScopeManager.getScopeControllerById((scope as FeatureComponent).featureScope)
        feedJob?.cancel()
        feedJob = controller.uiState
            .onEach { feed -> allClips.value = ClipPagerState.of(feed).items.filterIsInstance<Clip>() }
            .launchIn(coroutineScope)
        controller.uiState.first { it is FeedState.Loaded || it is FeedState.Error }
    }

    /** Asks the pager's host to open search from the clip shown (see [SearchRequest]). */
    fun openSearch() {
        val clip = clipCollectionState.value
        commands.tryEmit(SearchRequest(ClipReference(clip.id, pageIndexState.value, clip.title, collectionState.value.collectionId ?: "")))
    }

    /** The clips of this viewing session, in page order; the pager's adapter follows them. */
    val sessionTracker: StateFlow<List<Clip>> get() = allClips

    /** Whether the user is dragging the pager (its page overlay is in hand). */
    val overlayState: StateFlow<Boolean> get() = isInteracting

    /** The feed stops feeding [allClips] with the view model (its scope outlives it). */
    override fun onCleared() {
        feedJob?.cancel()
        ownScope.cancel()
        super.onCleared()
    }

    /** The scope's clip ads (ClipDataLoader asks it for the ad that follows a clip). */
    val mediaCache: app.clips.ClipAdsLoader get() = (scope as FeatureComponent).clipAdsLoaderProvider.get()

    init {
        // Each clip shown that the settings want an ad after is handed to ClipDataLoader.
        val adSettings = app.clips.ClipSettingsReader((scope as FeatureComponent).appComponent.settingsRepositoryProvider.get())
        clipCollectionState.onEach { clip ->
            val position = allClips.value.filterNot { it.isAd }.indexOf(clip)
            if (!clip.isAd && clip.id.isNotEmpty() && adSettings.requestsAdAfter(position)) {
                coroutineScope.launch { app.clips.pager.ClipDataLoader(this@ClipPagerViewModel)(clip) }
            }
        }.launchIn(ownScope)
    }
}
