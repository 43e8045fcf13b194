package com.torsano.ui.pager

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.ClickAction
import app.clip.model.Clip
import app.clips.pager.ClipViewRegistry
import app.clips.pager.StringChoice
import com.torsano.domain.clips.entities.ClipAction
import com.torsano.getDi
import app.di.FeatureComponent
import app.storyteller3.MediaPreloader
import app.video.StorytellerPlayer
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import video.preload.TagKey

/**
 * One clip page's state (ClipFragment): whether the clip is the one the pager shows, loading,
 * failed, waiting on an action or paused by a tap; the shared [player] plays it. It is the tag its
 * video is preloaded under (ClipPreFetchAction). Built by ClipPagerViewModelFactory3 with the
 * pager's view model and the scope's component.
 */
class ClipViewModel(
    val clip: Clip,
    val isEmbed: Boolean,
    val clipPagerViewModel: ClipPagerViewModel,
    val component: FeatureComponent,
    val loadingManager: MediaPreloader,
    val player: StorytellerPlayer,
) : ViewModel(), DefaultLifecycleObserver, TagKey {

    val isLoading = MutableStateFlow(false)
    val isError = MutableStateFlow(false)
    val isActionPending = MutableStateFlow(false)
    val isPaused = MutableStateFlow(false)

    /** The uri of the video the page shows, once it is bound. */
    val observedClipUri = MutableStateFlow<String?>(null)

    /** The page's playback collectors by key, started and ended by PlaybackLoopObserver. */
    val jobs = LinkedHashMap<String, Job>()

    /** The scope's video tracker, where PlayerStateEventEmitter reports the page's player. */
    val clipStore: app.tracking2.VideoPlayerTracker get() = component.viewerMarkerProvider.get()

    /**
     * Playback follows the page being resumed, which the pager (FragmentStateAdapter) allows only for
     * the page it shows: PlaybackLoopObserver sets the clip's uri, which ClipFragment plays.
     */
    override fun onResume(owner: androidx.lifecycle.LifecycleOwner) {
        viewModelScope.launch { app.clips.pager.PlaybackLoopObserver(this@ClipViewModel)(true) }
    }

    override fun onPause(owner: androidx.lifecycle.LifecycleOwner) {
        viewModelScope.launch { app.clips.pager.PlaybackLoopObserver(this@ClipViewModel)(false) }
    }

    /** The job that follows the playback of this clip while it plays (ClipPlaybackToggle). */
    var stateHolder: Job? = null

    /** Whether this clip is the one the pager shows. */
    val isSelected: StateFlow<Boolean> = clipPagerViewModel.clipCollectionState.map { it.id == clip.id }
        .stateIn(viewModelScope, SharingStarted.Eagerly, clipPagerViewModel.clipCollectionState.value.id == clip.id)

    fun pausedState(): StateFlow<Boolean> = isPaused

    /** A tap on the page: pauses a playing clip, plays a paused one. */
    fun togglePlayback() {
        isPaused.value = !isPaused.value
        if (isPaused.value) player.pause() else player.play()
    }

    /** The clip's categories shown under its title, as choices: a choice opens its category when navigable. */
    val categoryChoices: List<StringChoice>
        get() = clip.categories.filter { it.showInClips }.map {
            StringChoice(it.displayTitle ?: it.name, it.externalId, clip.supportsNavigation && it.availableForNavigation)
        }

    /** The categories tapped on this page, each opened by ClipStateCollector (the clip category page). */
    val changes = kotlinx.coroutines.flow.MutableSharedFlow<com.torsano.domain.entities.Category>(extraBufferCapacity = 1)

    /** A tapped category choice: the clip's category of that id (a choice's target) opens. */
    fun openCategory(externalId: String?) {
        clip.categories.firstOrNull { it.externalId == externalId }?.let { changes.tryEmit(it) }
    }

    /** Whether the page shows its categories row. */
    val showsCategories: Boolean get() = categoryChoices.isNotEmpty()

    /** The scope's page views, where the page registers its root under [viewKey]. */
    val viewRegistry: ClipViewRegistry get() = component.clipViewRegistryProvider.get()
    val viewKey: String get() = clip.id

    /** The pager's analytics (ClipActionClickListener tracks the primary button's taps there). */
    val analytics: app.tracking2.StoryAnalyticsController get() = clipPagerViewModel.pagerTracker

    /** The full-screen page darkens its bottom for its texts; the embedded one does not. */
    val showsGradient: Boolean get() = !isEmbed

    /**
     * Follows a clip button's action: a store action opens the store page of its bundle id, any other
     * its url (nothing happens without one).
     */
    fun handleAction(action: ClipAction) {
        val target = if (action.type == ClickAction.STORE && action.playStoreBundleId != null) {
            "market://details?id=${action.playStoreBundleId}"
        } else {
            action.url
        } ?: return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(target)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            getDi().context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            getDi().loggingService.info("ClipViewModel: no activity for $target", "Storyteller")
        } finally {
            isLoading.value = false
        }
    }

    /**
     * As ClipPagerViewModelFactory3 builds a page: the pager's analytics, the link launcher and the
     * page's action and state use cases come along; the page plays through the pager, its scope and
     * the shared player.
     */
    constructor(
        clip: Clip,
        isEmbed: Boolean,
        tracker: app.tracking2.StoryAnalyticsController,
        clipPagerViewModel: ClipPagerViewModel,
        component: FeatureComponent,
        loadingManager: MediaPreloader,
        linkLauncher: app.storyteller3.LinkLauncher,
        player: StorytellerPlayer,
        actionsUseCase: usecase.ClipActionsUseCase,
        stateUseCase: usecase.ClipStateUseCase,
    ) : this(clip, isEmbed, clipPagerViewModel, component, loadingManager, player)

    /** The pager's analytics under the name the ad progress reads (AdProgressTracker, ClipPlaybackToggle). */
    val analyticsTracker: app.tracking2.StoryAnalyticsController get() = analytics

    /** Whether the page is the one shown and the pager is not between pages (AdProgressTracker). */
    val isPlayerFullyVisible: StateFlow<Boolean> = kotlinx.coroutines.flow.combine(isSelected, clipPagerViewModel.isTransitioning) { selected, moving -> selected && !moving }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    init {
        // The clip's playback is followed while it plays (ClipPlaybackToggle: an ad's quarter events).
        kotlinx.coroutines.flow.combine(isSelected, player.playingState()) { selected, playing -> selected && playing }
            .distinctUntilChanged().onEach { app.clips.pager.ClipPlaybackToggle(this)(it) }.launchIn(viewModelScope)
    }
}
