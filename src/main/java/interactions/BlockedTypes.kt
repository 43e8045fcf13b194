package interactions

import com.torsano.domain.entities.UserActivity.EventType

/**
 * Activities that stay on the device: the video player's own events (the current-player event
 * carries the player map) and types the feed API doesn't know.
 */
object BlockedTypes {
    val types: Set<EventType> = setOf(
        EventType.VIDEO_STARTED,
        EventType.VIDEO_READY,
        EventType.VIDEO_BUFFERING,
        EventType.VIDEO_BUFFERING_END,
        EventType.VIDEO_CURRENT_PLAYER_CHANGED,
        EventType.UNSUPPORTED,
    )
}
