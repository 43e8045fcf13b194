/*
 * Holds the playback state of one story inside a pager and turns it into flows the story's pages
 * read. Its StoryData is looked up by id in the pager's shared playback store, and the current
 * active page drives action visibility, swipe-up text, media preloading and page events. The
 * injected scope is cast to FeatureComponent to resolve trackers, launchers and the navigator.
 * Action taps are routed by the page's action type, and sharing either shares a link or gets the
 * page's cached media and shares it as a stream. Page events are held back while paused or after a
 * share, until ON_RESUME clears shareClicked.
 */
package com.torsano.ui.pager

import android.net.Uri

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.di.FeatureComponent

import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.settings.entities.ShareMethod
import com.torsano.remote.dtos.ActionTypeDto
import com.torsano.remote.dtos.PageType

import app.component.AnswerTracker

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import ls.StoryCache

import app.storyteller3.ActivityDelegate
import app.storyteller3.LinkLauncher
import app.storyteller3.MediaPreloader

import app.logging.BaseLogger

import app.share2.ShareStoryLauncher

import video.preload.TagKey

import app.storyteller.viewer.StoriesPlaybackStore
import app.storyteller.viewer.StoryData

import app.tracking2.StoryEventTracker

/**
 * The scope must be a FeatureComponent, or the casts below throw ClassCastException.
 */
class StoryViewModel(
    storyId: String,
    val pagerViewModel: StoryPagerViewModel,
    val playbackMode: PlaybackMode,
    val scope: AnswerTracker,
    val loadingManager: MediaPreloader,
    private val webLinkManager: LinkLauncher,
    val downloadService: StoryCache,
    val loggingService: BaseLogger
) : ViewModel(), LifecycleObserver, TagKey {

    companion object

    /**
     * Lazy, so the provider is asked for the tracker only on the first tap, and the same instance
     * is reused afterwards.
     */
    private val activityTracker: StoryEventTracker by lazy {
        (scope as FeatureComponent).storyEventTrackerProvider.get()
    }

    private val activityDelegate: ActivityDelegate by lazy {
        (scope as FeatureComponent).activityDelegateProvider.get()
    }

    val shareHelper: ShareStoryLauncher by lazy {
        (scope as FeatureComponent).shareStoryLauncherProvider.get()
    }

    /**
     * Unlike the lazy members, this cast runs at construction, so a scope of the wrong type fails
     * as soon as the object is built.
     */
    private val scopeContext = (scope as FeatureComponent).featureScope

    // The story "environment" the story exists in; used to check playback state
    private val pagerState: StoriesPlaybackStore = pagerViewModel.storyState
    private val pageLoader = (scope as FeatureComponent).storyNavigatorProvider.get()

    // Internal data
    val isPaused = MutableStateFlow(false)
    /** The story's sound and UI state, as its pages read it (StoryControlsState). */
    val controlsState = MutableStateFlow(StoryControlsState())
    private val isActive = MutableStateFlow(false)
    /**
     * With replay 0, an event emitted while nothing collects is lost. With one buffer slot and
     * DROP_OLDEST, tryEmit never fails and a slow collector sees only the newest pending event.
     */
    val pageEvents = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Only the read of the storiesData map happens under the store's lock; the lookup by id
     * happens after the lock is released. An unknown id falls back to StoryData.EMPTY, so the
     * flows below still have a source.
     */
    val storyState: StoryData = synchronized(pagerState) {
        pagerState.storiesData
    }[storyId] ?: StoryData.EMPTY

    /**
     * Collected eagerly so that .value is current when onSwipeUp reads it. For example, hasAction
     * true with paused true gives false.
     */
    private val isActionVisible: StateFlow<Boolean> = combine(
        storyState.activePage.map { page -> page.hasAction },
        isPaused
    ) { hasAction, paused ->
        hasAction && !paused
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Emits the active page while its action is visible and null otherwise, so a pause hides the
     * action.
     */
    val actionPage: Flow<Page?> = combine(
        isActionVisible,
        storyState.activePage
    ) { visible, page -> if (visible) page else null }

    val swipeUpText: Flow<String> = storyState.activePage.map { page -> page.swipeUpText }

    val shareClicked = MutableStateFlow(false)
    private var shareJob: Job? = null

    /**
     * Cold flow: the pageEvents emission is a side effect that happens only while something
     * collects this flow. It yields false when paused or when the active page belongs to another
     * story.
     */
    val shouldAdvanceFlow: Flow<Boolean> = combine(
        storyState.activePage,
        isPaused
    ) { page, isPaused ->
        if (isPaused || page.storyId != storyState.story.id) {
            false
        } else {
            pageEvents.tryEmit(Unit)
            true
        }
    }

    init {
        // Passes this view model as the preloader's tag key; onCleared unregisters the same key.
        viewModelScope.launch {
            // Start loading the pages of this story as soon as they become active
            storyState.activePage.collect { page ->
                loadingManager.preload(this@StoryViewModel, page)
            }
        }

        // The inner distinctUntilChanged stops repeated equal values of the share/pause flag from
        // emitting again, while every new active page is re-checked. For example, tapping share
        // while playing keeps the flag true, so no event is emitted; ON_RESUME sets it to false,
        // and an event is emitted for the current page.
        combine(
            combine(shareClicked, isPaused) { isSharing, isPaused ->
                isSharing || isPaused
            }.distinctUntilChanged(),
            storyState.activePage
        ) { isSharingOrPaused, page ->
            if (!isSharingOrPaused && page.storyId == storyState.story.id) {
                pageEvents.tryEmit(Unit)
            }
        }.launchIn(viewModelScope)
    }

    val isAd = storyState.story.isAd

    /** The story's navigator and paused state, as the pager's gesture handling (StoryEventHandler) reads them. */
    val navigator get() = pageLoader
    val pausedFlow: MutableStateFlow<Boolean> get() = isPaused

    /** A swipe up on a page fires the page's action while its action is shown (as the action button does). */
    fun onSwipeUp() {
        if (isActionVisible.value) onActionClicked()
    }

    fun onActionClicked() {
        val story = storyState.story
        val currentPage = storyState.activePage.value

        // Only pages with an action are tracked; types outside the four handled below do nothing.
        if (currentPage.actionType != ActionTypeDto.NONE) {
            activityTracker.onActionButtonTapped(story, currentPage)
        }

        val swipeUpUrl = currentPage.swipeUpUrl

        when (currentPage.actionType) {
            ActionTypeDto.WEB -> {
                webLinkManager.openLink(
                    swipeUpUrl,
                    scopeContext,
                    false)
            }

            ActionTypeDto.IN_APP -> {
                webLinkManager.openDeepLink(swipeUpUrl)
            }

            ActionTypeDto.EXTERNAL_APP -> {
                activityDelegate.openAppLink(swipeUpUrl)
            }

            ActionTypeDto.STORE -> {
                webLinkManager.openPlayStore(currentPage.playStoreId)
            }

            else -> {}
        }
    }

    /**
     * shareClicked is set before the method is checked, so even an unhandled share method holds
     * back page events until the next resume.
     */
    fun share() {
        val story = storyState.story
        val currentPage = storyState.activePage.value

        activityTracker.onShareButtonTapped(story, currentPage)
        shareClicked.value = true

        when (currentPage.shareMethod) {
            ShareMethod.LINK -> {
                shareHelper.shareLink(story, currentPage, playbackMode)
            }

            ShareMethod.MEDIA -> {
                // Cancels any earlier media share, so only the latest tap goes on to share.
                shareJob?.cancel()
                shareJob = viewModelScope.launch {
                    val cache: StoryCache = downloadService
                    val storyId = currentPage.storyId
                    val pageId = currentPage.id

                    // A page already on disk uses its stored path. Otherwise it is preloaded and
                    // then downloaded.
                    val isComplete = cache.isPageDownloaded(storyId, pageId)

                    if (!isComplete) {
                        cache.preload(
                            listOf(currentPage),
                            storyState.story,
                            false
                        )
                    }

                    // Stops a cancelled job before it starts the download.
                    ensureActive()

                    val filePath = if (isComplete) {
                        cache.getFilePath(storyId, pageId)
                    } else {
                        cache.downloadPage(storyId, pageId)
                    }

                    val deepLink = currentPage.deepLink
                    val uri = Uri.parse(filePath)

                    // null deep link URL means story can not be shared externally
                    if (deepLink != null) {
                        ensureActive()
                        shareHelper.shareMediaStream(storyState.story, currentPage, uri, if (currentPage.type == PageType.VIDEO) "video/*" else "image/*", playbackMode)
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Runs only while this object is registered as an observer of a lifecycle. It lets page events
     * flow again after returning from a share.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        shareClicked.value = false
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the tag key that the init block registered through preload.
        loadingManager.unregister(this)
    }
}
