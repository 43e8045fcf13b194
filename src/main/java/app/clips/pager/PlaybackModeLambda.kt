package app.clips.pager

import storyteller.PlaybackModes

/**
 * Kind 0 reads the playback mode the viewer was started with (ARG_PLAYBACK_MODE, the mode name
 * StoryPagerLauncher puts); any other kind reads whether it opened animated (ARG_IS_ANIMATED).
 */
class PlaybackModeLambda(private val activity: ClipsActivity, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> PlaybackModes.findPlaybackMode(
            requireNotNull(activity.intent.getStringExtra("ARG_PLAYBACK_MODE")) {
                "Intent missing required extra: [playbackMode] ARG_PLAYBACK_MODE"
            }
        )
        else -> activity.intent.getBooleanExtra("ARG_IS_ANIMATED", false)
    }
}
