/*
 * Reads the required playback-mode string from the fragment's arguments and resolves it to a
 * PlaybackMode through PlaybackModes.
 */
package app.clips.pager

import storyteller.PlaybackModes
import com.torsano.domain.entities.PlaybackMode

class PlaybackModeArgumentLambda(private val fragment: StoryFragment) : () -> PlaybackMode {
    public override operator fun invoke(): PlaybackMode {
        // requireNotNull throws IllegalArgumentException with this message when the key is absent.
        val playbackMode = requireNotNull(fragment.requireArguments().getString("ARG_PLAYBACK_MODE")) {
            "Bundle missing required extra: [playbackMode] ARG_PLAYBACK_MODE"
        }
        return PlaybackModes.findPlaybackMode(playbackMode)
    }
}
