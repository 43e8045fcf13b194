/*
 * Base for the analytics trackers: each event passed to track gets the stored user input's
 * external id copied in, then goes both to the activity dispatcher as a RecordUserActivity action
 * and to the interaction sink. Construction also starts the shared daemon's two threads and stamps
 * its last send time, guarded by the daemon's running flag.
 */
package app.tracking2

import app.storyteller3.ActivityDelegate
import app.storyteller3.ActivityEventSender
import app.storyteller3.RecordUserActivity
import app.prefs.PreferenceService
import app.prefs.PreferencesStore
import app.tracking.InteractionTracker
import com.torsano.domain.entities.UserActivity
import interactions.InteractionService
import interactions.InteractionSink

abstract class BaseAnalyticsTracker(
    val preferenceService: PreferenceService,
    val delegate: ActivityDelegate,
    val interactionService: InteractionService,
    interactionsDaemonController: InteractionTracker,
) {
    init {
        // The shared daemon is started only by the first tracker created
        if (interactionsDaemonController.running.compareAndSet(false, true)) {
            interactionsDaemonController.userActivityThread.start()
            interactionsDaemonController.trackingPixelThread.start()
            interactionsDaemonController.lastSendTime = System.currentTimeMillis()
        }
    }

    /** This tracker's own switches (StoryEventTracker reads muteDismissEvents before a dismiss event). */
    val config = AnalyticsConfig()

    fun track(event: UserActivity) {
        // The cast requires the concrete PreferencesStore; when no user input is stored,
        // externalId becomes null and replaces any id already on the event.
        val userInput = (preferenceService as PreferencesStore).loadUserInput()
        val newEvent = event.copy(
            externalId = userInput?.externalId,
        )
        recordEvent(newEvent)
    }

    private fun recordEvent(event: UserActivity) {
        (delegate as ActivityEventSender).dispatcher.dispatch(RecordUserActivity(event))
        (interactionService as InteractionSink).record(event)
    }
}
