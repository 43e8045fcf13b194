/*
 * Controls a video page by starting a playback session for it and playing the shared player only
 * while the page is ready, the story is unpaused and the pager isn't scrolling, pausing it
 * otherwise. URLs placed in mediaUrl are prepared on the player. While the page is ready, player
 * states are reported to the loading manager, and leaving the ready state empties pendingRequests.
 * playbackState mirrors progressFlow and isPlaying mirrors readyFlow. Clearing the model cancels
 * the preloads tagged with it.
 */
package com.torsano.ui.pager.pages

import androidx.lifecycle.viewModelScope
import com.torsano.ui.pager.StoryViewModel
import app.storyteller.viewer.StorytellerDataSource as DataSource
import app.component.AnswerTracker as PageScope
import java.util.LinkedHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.storyteller3.MediaPreloader as LoadingManager
import app.logging.BaseLogger as LoggingService
import app.tracking2.PlaybackSession as PagePlayerSetup
import app.video.StorytellerPlayer
import video.preload.TagKey as PreloadTag

class VideoViewModel(
    dataSource: DataSource,
    storyViewModel: StoryViewModel,
    storyId: String,
    pageId: String,
    scope: PageScope,
    val loadingManager: LoadingManager,
    storytellerPlayer: StorytellerPlayer,
    val loggingService: LoggingService,
) : BasePageViewModel(dataSource, storyViewModel, storyId, pageId, scope, storytellerPlayer), PreloadTag {

    var videoJob: Job? = null

    /**
     * The playback session is started once, at construction, for every video page.
     */
    init {
        PagePlayerSetup(getPlayerState(), storytellerPlayer, story, storyIndex, page, viewModelScope)
            .start()
    }

    override val playbackState = MutableStateFlow(false)

    val isPlaying = MutableStateFlow(false)
    val isBuffering = MutableStateFlow(false)
    /** True once playback failed while the page is shown: the page offers its reload button (ThrottledClickListener clears it). */
    val isLoaded = MutableStateFlow(false)

    /**
     * Example: a page that is ready and unpaused but being scrolled gives false, so the player
     * stays paused until the scroll ends.
     */
    val videoStateFlow = combine(
        readyFlow,
        storyViewModel.isPaused,
        storyViewModel.pagerViewModel.isPagerScrolling
    ) { ready, paused, interacting ->
        ready && !paused && !interacting
    }
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            false,
        )

    val mediaUrl = MutableStateFlow<String?>(null)
    val pendingRequests: LinkedHashMap<String, Job> = linkedMapOf()

    /** While the page is ready its media is set and the player's flows are collected (VideoStateCollector); while it plays, its position is polled (VideoViewModelEffectCollector). */
    init {
        readyFlow.onEach(app.pager.flows.VideoStateCollector(this)::invoke).launchIn(viewModelScope)
        videoStateFlow.onEach(app.pager.flows.VideoViewModelEffectCollector(this)::invoke).launchIn(viewModelScope)
    }

    init {
        // Each non-null URL set on mediaUrl is prepared on the player, and null values are
        // ignored.
        viewModelScope.launch {
            mediaUrl.collect { url ->
                if (url != null) {
                    storytellerPlayer.prepare(url)
                }
            }
        }

        videoStateFlow.onEach { ready ->
            if (ready) {
                storytellerPlayer.play()
            } else {
                storytellerPlayer.pause()
            }
        }.launchIn(viewModelScope)

        // Entries in pendingRequests are kept only while the page is ready.
        readyFlow.onEach { ready ->
            if (!ready) {
                pendingRequests.clear()
            }
        }.launchIn(viewModelScope)

        progressFlow
            .onEach {
                playbackState.value = it
            }
            .launchIn(viewModelScope)

        // Player states reach the loading manager, keyed by this story's id, only while this page
        // is ready.
        combine(readyFlow, storytellerPlayer.playerState()) { ready, playerState ->
            if (ready) {
                loadingManager.onPlayerState(story.id, playerState)
            }
        }
            .launchIn(viewModelScope)

        readyFlow.onEach { ready ->
            isPlaying.value = ready
        }.launchIn(viewModelScope)
    }

    override fun onCleared() {
        super.onCleared()
        // Preloads tagged with this view model are cancelled through the loading manager's preload
        // service.
        loadingManager.videoPreloadService.cancelForTag(this)
    }

    companion object
}
