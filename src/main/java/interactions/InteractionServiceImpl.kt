package interactions

import com.torsano.domain.entities.InteractionSession
import com.torsano.domain.entities.TrackingActivity
import com.torsano.domain.entities.UserActivity

class InteractionServiceImpl : InteractionService, InteractionSink {
    val store = InteractionSessionStore()

    override val queues = InteractionQueues()

    override fun trackActivity(activity: TrackingActivity) = send(activity)

    override fun send(activity: TrackingActivity) {
        queues.trackingQueue.add(activity)
    }

    override fun record(event: UserActivity) {
        queues.activityQueue.add(event)
    }

    /** A new user starts with an empty session and nothing queued from the previous user. */
    override fun resetStore() {
        store.session = InteractionSession.EMPTY
        queues.activityQueue.clear()
        queues.trackingQueue.clear()
    }
}
