/*
 * Sends queued user activities and tracking pixels from two background threads, each pausing while
 * the network monitor reports no connection. The user-activity thread takes from the shared
 * activity queue and batches up to 100 items. It filters them by the event-tracking setting and
 * the blocked types, sends them in one call and puts the batch back on failure. The tracking
 * thread takes one pixel URL at a time and issues a GET for it. Both loops continue only while
 * running is true.
 */
package app.tracking

import android.content.Context
import com.torsano.remote.api.AuthorizedApiService
import app.logging.BaseLogger
import app.logging.GatedLogger
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.torsano.Storyteller
import com.torsano.domain.entities.TrackingActivity
import com.torsano.domain.entities.UserActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import interactions.BlockedTypes
import interactions.ForwardedTypes
import interactions.InteractionService
import interactions.InteractionSink
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread
import kotlin.concurrent.withLock

class InteractionTracker(
    interactionService: InteractionService,
    private val authorizedApiService: AuthorizedApiService,
    private val okHttpClient: OkHttpClient,
    loggingService: BaseLogger,
    context: Context
) {

    /**
     * The service must be an InteractionSink, or construction fails with a ClassCastException; the
     * tracker drains the same queues that sink holds.
     */
    private val queues = (interactionService as InteractionSink).queues
    private val networkMonitor: NetworkMonitor
    private val activityQueue: LinkedBlockingDeque<UserActivity> = queues.activityQueue
    private val trackingQueue: LinkedBlockingDeque<TrackingActivity> = queues.trackingQueue
    private val logger: GatedLogger = GatedLogger(loggingService) { LOGGING_ENABLED }


    //Daemon / Worker threads
    internal val userActivityThread: Thread
    internal val trackingPixelThread: Thread
    internal val running = AtomicBoolean(false)
    /**
     * Reused for every send and touched only by the user-activity thread; its capacity matches the
     * 100-item batch limit.
     */
    private val batch: ArrayList<UserActivity> = ArrayList(100)

    internal var lastSendTime: Long = 0

    init {

        networkMonitor = NetworkMonitor(context, loggingService)
        // Both threads are created unstarted; a thread started while running is false leaves its
        // loop at once.
        userActivityThread = thread(start = false, block = ::userActivityDaemonLoop).apply {
            this.name = "userActivityDaemon"
            this.priority = Thread.MAX_PRIORITY
        }
        trackingPixelThread = thread(start = false, block = ::trackingActivityDaemonLoop).apply {
            this.name = "trackingPixelDaemon"
        }
    }

    private fun userActivityDaemonLoop() {

        while (running.get()) {

            val queue = activityQueue

            // Waiting on the condition releases the lock until setConnected signals; the inner
            // while re-checks connected after each wake-up.
            networkMonitor.lock.withLock {
                while (!networkMonitor.connected) {
                    networkMonitor.loggingService.verbose("No network - sleeping", "InteractionsDaemon")
                    networkMonitor.condition.await()
                }

                networkMonitor.loggingService.verbose("Is Connected", "InteractionsDaemon")
            }

            /* Shortly after a send, nap briefly unless a full batch is already waiting. */
            val elapsed = System.currentTimeMillis() - lastSendTime
            // Example: 2000 ms after a send with 30 items queued, the thread sleeps 500 ms and
            // checks again; once 5000 ms have passed or 100 items wait, it goes on to send.
            // Because lastSendTime starts at zero, the first pass never naps.
            if (queue.size < 100 && elapsed < 5000) {
                logger.verbose("Taking nap 500", "InteractionsDaemon")
                Thread.sleep(500)
                continue
            }

            /* Wait until we have anything to send. BlockingQueue.take blocks until there is an
             * item ready. */
            batch.add(queue.take())

            logger.verbose("Waking up!!", "InteractionsDaemon")

            /* Fill up the send batch. This doesn't block because it uses non-blocking
             * collection.drainTo. If the queue is empty, we simply send one item per batch. */
            queue.drainTo(batch, 100 - batch.size)
            logger.verbose("Draining " + batch.size, "InteractionsDaemon")

            /* Send the batch and store the time of the latest send. */
            try {
                sendActivities(batch)
                batch.clear()
            } catch (e: Exception) {
                /* On failure, the batch is put back on the queue to be sent again. */
                logger.error("Error when sending activities", "InteractionsDaemon", e)
                // The failed items go back at the tail of the queue, behind anything added
                // meanwhile, and are retried on a later pass.
                queue.addAll(batch)
            } finally {
                batch.clear()
                // Set on failure too, so a failed send is followed by the same five-second wait
                // unless 100 items are queued.
                lastSendTime = System.currentTimeMillis()
            }
        }
    }

    private fun trackingActivityDaemonLoop() {
        while (running.get()) {
            try {
                networkMonitor.lock.withLock {
                    while (!networkMonitor.connected) {
                        networkMonitor.loggingService.verbose("No network - sleeping", "InteractionsDaemon")
                        networkMonitor.condition.await()
                    }

                    networkMonitor.loggingService.verbose("Is Connected", "InteractionsDaemon")
                }

                // take blocks until a URL is queued; a failed request is logged and that URL is
                // not requested again.
                val url = trackingQueue.take().trackingPixelUrl
                val request = Request.Builder().url(url).method("GET", null).build()
                FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request)).close()
            } catch (e: Exception) {
                logger.error("tracking pixel request failed", "InteractionsDaemon", e)
            }
        }
    }

    private fun sendActivities(activities: ArrayList<UserActivity>) {
        logger.info("Sending " + activities.size + " activities", "InteractionsDaemon")
        activities.forEach { logger.info(it.type.toString(), "InteractionsDaemon") }

        val forwardedTypes = ForwardedTypes.types
        // With event tracking off, only forwarded types are kept, each copied with
        // eventTrackingDisabled set; blocked types are then removed in both cases, and any
        // exception from the send reaches the caller, which re-queues the batch.
        val filteredActivities = if (Storyteller.isEventTrackingEnabled) activities else activities.mapNotNull {
            if (it.type in forwardedTypes) it.copy(eventTrackingDisabled = true) else null
        }
        authorizedApiService.sendBatch(
            filteredActivities.filterNot {
                it.type in BlockedTypes.types
            }
        ).execute()
    }

    companion object {
        private const val LOGGING_ENABLED = false
    }

}
