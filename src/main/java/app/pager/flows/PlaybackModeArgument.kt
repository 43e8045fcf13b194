/*
 * Reads the playback mode name from the quiz fragment's arguments and maps it to a PlaybackMode.
 */
package app.pager.flows

import storyteller.PlaybackModes
import com.torsano.domain.entities.PlaybackMode

class PlaybackModeArgument(private val getBuildFragment: QuizFragment) : Function0<PlaybackMode> {
    override fun invoke(): PlaybackMode {
        // requireArguments throws IllegalStateException if the fragment has no arguments, and
        // requireNotNull throws IllegalArgumentException with the message below if the key is
        // absent.
        getBuildFragment.requireArguments().let { bundle ->
            val playbackMode = requireNotNull(bundle.getString("ARG_PLAYBACK_MODE")) {
                "Bundle missing required extra: [playbackMode] ARG_PLAYBACK_MODE"
            }
            return PlaybackModes.findPlaybackMode(playbackMode)
        }
    }
}
