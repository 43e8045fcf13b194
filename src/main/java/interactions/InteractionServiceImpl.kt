package interactions

import com.torsano.domain.entities.InteractionSession
import com.torsano.domain.entities.TrackingActivity
import com.torsano.domain.entities.UserActivity
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class InteractionServiceImpl : InteractionService, InteractionSink {
    val store = InteractionSessionStore()

    override val queues = InteractionQueues()

    /**
     * Each user activity as it is recorded (app/engagement/EngagementAnalytics.kt reads the poll and
     * quiz ones). No replay; tryEmit drops the oldest past 64 waiting, so recording never suspends.
     */
    private val recordedActivities = MutableSharedFlow<UserActivity>(0, 64, BufferOverflow.DROP_OLDEST)
    val recorded: SharedFlow<UserActivity> get() = recordedActivities

    override fun trackActivity(activity: TrackingActivity) = send(activity)

    override fun send(activity: TrackingActivity) {
        queues.trackingQueue.add(activity)
    }

    override fun record(event: UserActivity) {
        queues.activityQueue.add(event)
        recordedActivities.tryEmit(event)
    }

    /** A new user starts with an empty session and nothing queued from the previous user. */
    override fun resetStore() {
        store.session = InteractionSession.EMPTY
        queues.activityQueue.clear()
        queues.trackingQueue.clear()
    }
}
