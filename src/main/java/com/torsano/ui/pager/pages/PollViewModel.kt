/*
 * Drives a poll page in the story pager by turning the vote stored for this page into the selected
 * answer, vote counts and percentages, and by deciding when the page counts as playing and when
 * its countdown runs. With a background video, progress follows the player's playing state.
 * Otherwise it follows pollState, fed from progressFlow, or pollError. That progress is combined
 * with readyFlow, the story's pause flag and pager scrolling. The result starts and stops the page
 * timer and attaches or detaches the page's poll listener in PollHelper. Each flow is declared
 * above the init block that collects it, because initializers run in textual order.
 */
package com.torsano.ui.pager.pages

import androidx.lifecycle.viewModelScope
import com.torsano.ui.pager.StoryViewModel
import app.storyteller.viewer.StorytellerDataSource as DataSource
import app.storyteller.viewer.PollData as PollVoteState
import app.component.AnswerTracker as PageScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.tracking2.PlaybackSession as PagePlayerSetup
import app.video.StorytellerPlayer
import polling.PollHelper
import video.preload.TagKey as PreloadTag
import video.preload.VideoPreloadService
import app.ticker.ProgressTimer as PageTimer

open class PollViewModel(
    dataSource: DataSource,
    storyViewModel: StoryViewModel,
    storyId: String,
    pageId: String,
    scope: PageScope,
    storytellerPlayer: StorytellerPlayer,
    val videoPreloadService: VideoPreloadService,
) : BasePageViewModel(dataSource, storyViewModel, storyId, pageId, scope, storytellerPlayer), PreloadTag {
    /**
     * The base class sees pollProgress as this page's playback state, so video polls report the
     * player's playing state and other polls report loaded-or-failed.
     */
    final override val playbackState: StateFlow<Boolean>
        get() = pollProgress

    private val pollHelper = PollHelper(page.engagementData.poll.answers)
    val poll = page.engagementData.poll

    val pollOptions = poll.answers

    /**
     * Falls back to PollVoteState.EMPTY when the repository holds no vote for this page, and
     * answerId is a flow that pollSelection treats as "no vote" while it is null.
     */
    private val pollData =
        (repository.pollVotesById[pageId] ?: PollVoteState.EMPTY).answerId

    /**
     * Looks up the chosen answer id in PollHelper's results and unwraps the entry's value; this
     * stays null when no answer is chosen or no entry exists for that id.
     */
    val pollResults = pollData.map { pollId ->
        pollHelper.pollResults[pollId]
    }.map { it?.value }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly, null
    )
    /**
     * Turns the results into vote counts, using an empty list while there are none, and then trims
     * them to the option count: four counts against three options keep only the first three.
     */
    val pollVotes = pollResults.map { nullableResults ->
        nullableResults?.map { it.numberOfVotes } ?: emptyList()
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly, emptyList()
    ).map { votes ->
        votes.take(pollOptions.size)
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly, emptyList()
    )

    val pollSelection = pollData.map { pollId ->
        pollId != null
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly, false
    )

    val pollAnswerFlow = MutableStateFlow<String?>(null)

    init {
        // Only polls with a background video start a playback session and prepare the play card
        // URI on the player.
        if (poll.hasBackgroundVideo()) {
            PagePlayerSetup(
                getPlayerState(),
                storytellerPlayer,
                story,
                storyIndex,
                page,
                viewModelScope
            ).start()
            viewModelScope.launch {
                storytellerPlayer.prepare(page.playCardUri)
            }
        }

        // Every readyFlow emission, true or false, is handed to PollAnalyticsReporter.
        readyFlow.onEach(app.pager.flows.PollAnalyticsReporter(this, dataSource)::invoke).launchIn(viewModelScope)
        readyFlow.onEach { ready ->
            if (ready) {
                repository.markPageAsReadForAllStories(storyId, pageId)
            }
        }.launchIn(viewModelScope)
    }

    private val initializeRemoteVideo = MutableStateFlow<Unit?>(null)

    private val pollError = MutableStateFlow(false)
    val pollState = MutableStateFlow(false)

    val pollProgress = if (poll.hasBackgroundVideo()) {
        storytellerPlayer.playingState().map { playing -> playing == true }
    } else {
        combine(pollState, pollError) { loaded, failed -> loaded || failed }
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        false,
    )

    /**
     * This is true only while the page is both progressing and ready, and both pollTimer and
     * pollVisible are built on it.
     */
    private val readyProgress = combine(pollProgress, readyFlow) { progress, ready ->
        progress && ready
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        false,
    )

    val pollTimer = combine(
        readyProgress,
        storyViewModel.isPaused,
        storyViewModel.pagerViewModel.isPagerScrolling
    ) { active, paused, interacting ->
        active && !paused && !interacting
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        false,
    )

    /**
     * Unlike pollTimer, this ignores the pause flag, so pausing the story stops the countdown but
     * keeps the poll listener attached.
     */
    val pollVisible = combine(
        readyProgress,
        storyViewModel.isPaused,
        storyViewModel.pagerViewModel.isPagerScrolling
    ) { active, _, interacting ->
        active && !interacting
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        false,
    )

    init {
        progressFlow.onEach {
            pollState.value = it
        }.launchIn(viewModelScope)

        if (poll.hasBackgroundVideo()) {
            // Value intentionally unused.
            page.playCardUri
        }
    }

    /**
     * The duration is in milliseconds, so a page duration of 15 gives 15000. The timer must be
     * declared above the init block that switches it on and off.
     */
    private val pollTimerFlow = PageTimer(viewModelScope).apply {
        duration = page.duration.toLong() * 1000
        onTick = {
            onTimerTick(this)
        }
    }

    init {
        pollTimer.onEach {
            if (it) {
                pollTimerFlow.setRunning(true)
            } else {
                pollTimerFlow.setRunning(false)
            }
        }.launchIn(viewModelScope)

        pollData.onEach {
            pollAnswerFlow.value = it
        }.launchIn(viewModelScope)

        // Hiding the poll detaches its listener, and showing it again re-registers the page and
        // fetches results with the current answer id.
        pollVisible.onEach {
            if (!it) pollHelper.removePollListener(pageId)
            if (it) pollHelper.addToTrackedPagesAndFetchResults(pageId, pollData.value)
        }.launchIn(viewModelScope)

        // This is re-evaluated on each player state change, but it only sets initializeRemoteVideo
        // while the page is ready.
        combine(readyFlow, storytellerPlayer.playerState()) { ready, _ ->
            if (ready) {
                initializeRemoteVideo.value = Unit
            }
        }.launchIn(viewModelScope)

        // Whenever trackingFlow turns false, the page timer is passed to resetTimer.
        trackingFlow.onEach {
            if (!it) resetTimer(pollTimerFlow)
        }.launchIn(viewModelScope)
    }

    final override fun onCleared() {
        super.onCleared()
        // Preloads registered under this view model, which serves as their tag through PreloadTag,
        // are cancelled once the model is cleared.
        videoPreloadService.cancelForTag(this)
    }

    /** The chosen option's index, null before a vote (app/ui/binding/PollView moves the selector card to it). */
    val selectedIndex: StateFlow<Int?> = pollData.map { answerId ->
        pollOptions.indexOfFirst { it.answerId == answerId }.takeIf { it >= 0 }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Each option's share of the votes in whole percent, the local vote counted (PollView's result bars). */
    val pollPercentages: StateFlow<List<Int>> = kotlinx.coroutines.flow.flow {
        // This flow's collector is wrapped first in PollPercentEmitter and then in
        // PollVoteCounter, and that chain collects selectedIndex, so each change of selection
        // feeds the percentages.
        selectedIndex.collect(app.pager.flows.PollVoteCounter(app.pager.flows.PollPercentEmitter(this, this@PollViewModel), this@PollViewModel))
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** The answers' images, in answer order, once PollResultsLoader has loaded them (PollUiRenderer shows them). */
    val results = MutableStateFlow<List<android.graphics.Bitmap?>?>(null)

    /** Set once the answers' images are loaded (PollResultsLoader); the poll counts as loaded (pollState). */
    val pollLoading: MutableStateFlow<Boolean> get() = pollState

    companion object
}
