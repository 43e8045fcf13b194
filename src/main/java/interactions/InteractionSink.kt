package interactions

import com.torsano.domain.entities.TrackingActivity
import com.torsano.domain.entities.UserActivity

/** Where the trackers put activities for the interaction daemons to send. */
interface InteractionSink {
    val queues: InteractionQueues

    /** Queues a tracking pixel (app/tracking2/AdEventReporter.kt). */
    fun send(activity: TrackingActivity)

    /** Queues a user activity for the next batch (app/tracking2/BaseAnalyticsTracker.kt). */
    fun record(event: UserActivity)
}
