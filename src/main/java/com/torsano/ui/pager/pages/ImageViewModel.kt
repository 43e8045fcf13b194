/*
 * Runs an image page on a ProgressTimer that is built with the page's scaled duration. The timer
 * advances only while the page is ready, playing, not paused and not sharing, and each tick goes
 * through the base model's onTimerTick. Readiness pauses the shared player and sets playingState,
 * which is also the page's playbackState. Leaving the story rewinds the timer's elapsed time.
 */
package com.torsano.ui.pager.pages

import androidx.lifecycle.viewModelScope

import com.torsano.ui.pager.StoryViewModel

import app.component.AnswerTracker

import app.ticker.ProgressTimer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import app.video.StorytellerPlayer


import app.storyteller.viewer.StorytellerDataSource

class ImageViewModel(
    dataSource: StorytellerDataSource,
    storyViewModel: StoryViewModel,
    storyId: String,
    pageId: String,
    scope: AnswerTracker,
    storytellerPlayer: StorytellerPlayer,
) : BasePageViewModel(
    dataSource = dataSource,
    storyViewModel = storyViewModel,
    storyId = storyId,
    pageId = pageId,
    scope = scope,
    storytellerPlayer = storytellerPlayer,
) {

    val playingState = MutableStateFlow(false)

    /**
     * onTick passes the timer itself, so the base class can stop it and advance the story at the
     * end.
     */
    val durationTimer = ProgressTimer(viewModelScope)
        .apply {
            duration = page.duration * 1000L
            elapsed = 0
            onTick = { onTimerTick(this) }
        }

    init {
        val imageStateFlow = combine(
            storyViewModel.isPaused,
            readyFlow,
            playingState,
            storyViewModel.shareClicked,
        ) { paused, ready, playing, isSharing ->
            ready && playing && !paused && !isSharing
        }

        // Pauses the shared StorytellerPlayer each time the page becomes ready. Losing readiness
        // sets playingState false, which stops the timer through imageStateFlow.
        readyFlow
            .onEach { ready ->
                if (ready) {
                    storytellerPlayer.pause()
                }
                playingState.value = ready
            }
            .launchIn(viewModelScope)
        imageStateFlow
            .onEach { shouldRun ->
                durationTimer.setRunning(shouldRun)
            }
            .launchIn(viewModelScope)
        trackingFlow
            .onEach { isCurrentStory ->
                if (!isCurrentStory) {
                    // Only elapsed is rewound here. Leaving the story also makes readyFlow false,
                    // and that is what stops the timer.
                    durationTimer.elapsed = 0
                }
            }
            .launchIn(viewModelScope)
    }

    override val playbackState: StateFlow<Boolean> get() = playingState

    /** Whether the page's image is still loading: the page's progress bar shows until the image is shown (PageVisibilityUpdater). */
    val isLoading = MutableStateFlow(true)

    /** [isLoading] as the image page (FragmentWithArgs) collects it when its view is created. */
    val flow: Lazy<Flow<Boolean>> = lazyOf(isLoading)

    companion object
}
