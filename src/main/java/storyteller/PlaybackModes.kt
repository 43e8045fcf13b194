package storyteller

import com.torsano.domain.entities.PlaybackMode

public object PlaybackModes {
    /**
     * Matching is exact and case-sensitive, and an unknown value throws IllegalStateException.
     */
    public fun findPlaybackMode(findValue: String): PlaybackMode =
        checkNotNull(PlaybackMode.values().find { it.mode == findValue }) {
            "StoryPlaybackMode not found for $findValue"
        }
}
