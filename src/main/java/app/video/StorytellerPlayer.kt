package app.video

import android.view.ViewGroup
import com.google.android.exoplayer2.ui.StyledPlayerView
import kotlinx.coroutines.flow.StateFlow

/**
 * The one video player the story and clip pages share: a page takes ownership with its view,
 * and gives it back when it leaves.
 */
interface StorytellerPlayer {

    val preparingState: StateFlow<Boolean>

    val errorFlow: StateFlow<PlaybackError?>

    fun takeOwnership(
        videoUrl: String,
        owner: LifecycleAware,
        hls: Boolean,
        styledPlayerView: StyledPlayerView,
        oldParentCallback: (ViewGroup) -> Unit,
    )

    fun releaseOwnership(owner: LifecycleAware?, oldParentCallback: (ViewGroup) -> Unit)

    fun releaseView(releasedPlayer: StyledPlayerView)

    fun isOwner(owner: LifecycleAware): Boolean

    /** Loads [url] into the player without a view, ahead of its page. */
    fun prepare(url: String)

    fun play()

    fun pause()

    /** Playback position in milliseconds, 0 without a player. */
    fun currentPosition(): Long

    fun playingState(): StateFlow<Boolean>

    fun playerState(): StateFlow<PlaybackError?>

    companion object {
        /** The shared player the onboarding last handed in (OnboardingViewModel hands it in each time it opens). */
        @Volatile
        var current: StorytellerPlayer? = null
            private set

        /** Makes [player] the shared player the stories screens hand on. */
        fun initialize(player: StorytellerPlayer) {
            current = player
        }
    }
}
