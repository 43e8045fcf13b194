/*
 * Sends ad tracking pixels through the interaction service and uses the inherited preference
 * service to attach the user's external id.
 */
package app.tracking2

import app.prefs.PreferenceService
import app.storyteller3.ActivityDelegate
import app.tracking.InteractionTracker
import app.storyteller.viewer.ScopeId
import com.torsano.domain.entities.TrackingActivity
import com.torsano.domain.entities.UserActivity
import com.torsano.remote.ads.TrackingPixel
import interactions.InteractionService

class TrackingPixelSender(
    private val scopeId: ScopeId,
    preferenceService: PreferenceService,
    delegate: ActivityDelegate,
    interactionService: InteractionService,
    interactionsDaemonController: InteractionTracker,
) : BaseAnalyticsTracker(preferenceService, delegate, interactionService, interactionsDaemonController),
    AdAnalytics {

    override fun sendTrackingPixel(event: UserActivity.EventType, trackingPixels: List<TrackingPixel>) {
        // Only the first pixel whose event type matches is sent, and if none matches nothing
        // happens.
        trackingPixels.firstOrNull { it.eventType == event }?.let { trackingPixel ->
            val activity = TrackingActivity(event, trackingPixel.url)
            // The event that is sent reuses the timestamp of the activity built above. It adds the
            // stored external id, which is null when no user input is saved, and turns a null url
            // into an empty string.
            val pixel = TrackingActivity(event, externalId = preferenceService.loadUserInput()?.externalId, timestamp = activity.timestamp, trackingPixelUrl = trackingPixel.url.orEmpty())
            interactionService.trackActivity(pixel)
        }
    }

}
