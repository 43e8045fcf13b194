/*
 * Holds the playback state of one page of a story and ties it to the video player's state flows.
 * start resets the flags and cancels any earlier collection. When the player has a backing player,
 * it launches one job that feeds each playing and preparing value to VideoStartedAction and
 * VideoBufferingAction along with this session.
 */
package app.tracking2

import app.video.StorytellerPlayer
import app.video.VideoPlayerImpl
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class PlaybackSession(
    val analyticsUsecases: ViewerMarker,
    private val storytellerPlayer: StorytellerPlayer,
    val story: Story,
    val pageIndex: Int,
    val page: Page,
    private val coroutineScope: CoroutineScope,
) {
    var collectJob: Job? = null
    var isFirstPage: Boolean = true

    // One-based position of the page
    val pageNumber: Int = pageIndex + 1

    var startTime: Long = 0L
    var isPaused: Boolean = false
    var hasStarted: Boolean = false

    fun start() {
        this.hasStarted = false
        this.isPaused = false
        this.startTime = 0L

        // The cast requires a VideoPlayerImpl; any other StorytellerPlayer makes start throw
        // ClassCastException.
        val player = (this.storytellerPlayer as VideoPlayerImpl).player

        collectJob?.cancel()

        // Without a player the previous job reference is left as it is
        if (player != null) {
            collectJob = coroutineScope.launch {
                val isPlaying = (storytellerPlayer as VideoPlayerImpl).isPlaying
                // launchIn(this) makes both collections children of collectJob, so cancelling that
                // one job stops both.
                isPlaying.onEach { VideoStartedAction(this@PlaybackSession, it)() }.launchIn(this)

                val isPreparing = (storytellerPlayer as VideoPlayerImpl).preparingState
                isPreparing.onEach { VideoBufferingAction(this@PlaybackSession, it)() }.launchIn(this)
            }
        }
    }
}
