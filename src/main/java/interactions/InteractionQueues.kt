/*
 * Holds two unbounded blocking deques, one of user activities and one of tracking pixels, which
 * recorders add to and senders take from.
 */
package interactions

import com.torsano.domain.entities.TrackingActivity
import com.torsano.domain.entities.UserActivity
import java.util.concurrent.LinkedBlockingDeque

/** The two queues app/tracking/InteractionTracker.kt's daemon threads take from. */
class InteractionQueues {
    val activityQueue: LinkedBlockingDeque<UserActivity> = LinkedBlockingDeque()
    val trackingQueue: LinkedBlockingDeque<TrackingActivity> = LinkedBlockingDeque()
}
