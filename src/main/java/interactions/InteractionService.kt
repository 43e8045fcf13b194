package interactions

import com.torsano.domain.entities.TrackingActivity

/**
 * The stories SDK's interaction store: the current viewing session and the queued user activities
 * and tracking pixels that app/tracking/InteractionTracker.kt sends. Implemented by
 * [InteractionServiceImpl].
 */
interface InteractionService {
    /** Queues a tracking pixel to be requested (app/tracking2/TrackingPixelSender.kt). */
    fun trackActivity(activity: TrackingActivity)

    /** Drops what the store holds for the current user (com.torsano.Storyteller's user switch). */
    fun resetStore()
}
