/*
 * Each report method builds one UserActivity for an ad event and hands it to track from
 * BaseAnalyticsTracker. The activity is filled with ad, placement and search fields from the
 * method's arguments, plus fixed clip-list values. Only the opened report also passes tracking
 * pixels to sendTrackingPixel, which finds the pixel for the event type. That pixel is sent
 * through the interaction service together with the stored user's external id.
 */
package app.tracking2

import android.view.View
import interactions.InteractionService
import interactions.InteractionSink
import app.prefs.PreferenceService
import app.prefs.PreferencesStore
import app.search5.SearchInput
import app.search5.serialize
import app.storyteller.viewer.ScopeId
import app.storyteller3.ActivityDelegate
import app.tracking.InteractionTracker
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.TrackingActivity
import com.torsano.domain.entities.UserActivity
import com.torsano.remote.ads.TrackingPixel

/**
 * Reports ad events as [UserActivity] entries. Events that have a matching entry in the
 * ad's tracking pixels are also sent on as a [TrackingActivity].
 */
internal class AdEventReporter(
    val scopeId: ScopeId,
    preferenceService: PreferenceService,
    delegate: ActivityDelegate,
    interactionService: InteractionService,
    interactionsDaemonController: InteractionTracker,
) : BaseAnalyticsTracker(
    preferenceService = preferenceService,
    delegate = delegate,
    interactionsDaemonController = interactionsDaemonController,
    interactionService = interactionService
), AdTracker, AdAnalytics {

    override fun sendTrackingPixel(type: UserActivity.EventType, trackingPixels: List<TrackingPixel>) {
        // Only the first pixel whose eventType matches is used, and an empty list or no match
        // sends nothing.
        val pixel = trackingPixels.firstOrNull { it.eventType == type }
        if (pixel != null) {
            // pixelActivity is built only to obtain a timestamp, which is copied into the activity
            // that is actually sent.
            val pixelActivity = TrackingActivity(type, pixel.url)
            // The cast throws ClassCastException unless preferenceService is a PreferencesStore.
            // externalId is null when no user input is stored, and the activity is still sent.
            val externalId = (preferenceService as PreferencesStore).loadUserInput()?.externalId
            // A null pixel url becomes an empty string here. The send below likewise requires
            // interactionService to be an InteractionSink.
            val activity = TrackingActivity(type, externalId, trackingPixelUrl = pixel.url.orEmpty(), timestamp = pixelActivity.timestamp)
            (interactionService as InteractionSink).send(activity)
        }
    }

    override fun reportAdOpened(
        adId: String?,
        adRequestId: String?,
        view: View?,
        position: Long?,
        isMuted: Boolean,
        placement: String?,
        advertiser: String?,
        creativeId: String?,
        trackingPixels: List<TrackingPixel>,
        searchInput: SearchInput?
    ) {
        val type = UserActivity.EventType.OPENED_AD
        // position is recorded as videoDurationInMs. Keyword, sortOrder and filter are all null
        // without search input. Only this report sets openedReason, always to story clip
        // navigation.
        track(UserActivity(
            type = type,
            view = view,
            isMuted = isMuted,
            contentAdvertiserId = advertiser,
            placement = placement,
            contentType = "video",
            videoDurationInMs = position,
            keyword = searchInput?.searchQuery,
            sortOrder = searchInput?.filterSettings?.sortOrder?.serializedValue,
            filter = searchInput?.filterSettings?.let { it.serialize() },
            openedReason = OpenedReason.STORY_CLIP_NAVIGATION.serializedValue,
            adRequestId = adRequestId,
            contentId = adId,
            storyListName = "clips",
            storyListTitle = "Between Clips",
            creativeId = creativeId
        ))

        // The pixel goes out after track has been called, and only for OPENED_AD. The finished and
        // skipped reports take no pixels.
        sendTrackingPixel(type, trackingPixels)

    }

    override fun reportAdFinished(
        adId: String?,
        adRequestId: String?,
        view: View?,
        position: Long?,
        isMuted: Boolean,
        placement: String?,
        advertiser: String?,
        creativeId: String?,
        searchInput: SearchInput?
    ) {
        // Builds the same fields as the opened report except openedReason, and sends no tracking
        // pixel.
        val type = UserActivity.EventType.FINISHED_AD
        track(UserActivity(
            type = type,
            view = view,
            isMuted = isMuted,
            contentAdvertiserId = advertiser,
            placement = placement,
            contentType = "video",
            videoDurationInMs = position,
            keyword = searchInput?.searchQuery,
            sortOrder = searchInput?.filterSettings?.sortOrder?.serializedValue,
            filter = searchInput?.filterSettings?.let { it.serialize() },
            adRequestId = adRequestId,
            contentId = adId,
            storyListName = "clips",
            storyListTitle = "Between Clips",
            creativeId = creativeId
        ))
    }

    override fun reportAdSkipped(
        adId: String?,
        adRequestId: String?,
        view: View?,
        position: Long?,
        isMuted: Boolean,
        placement: String?,
        advertiser: String?,
        creativeId: String?,
        searchInput: SearchInput?
    ) {
        // Identical to the finished report apart from the SKIPPED_AD event type.
        val type = UserActivity.EventType.SKIPPED_AD
        track(UserActivity(
            type = type,
            view = view,
            isMuted = isMuted,
            contentAdvertiserId = advertiser,
            placement = placement,
            contentType = "video",
            videoDurationInMs = position,
            keyword = searchInput?.searchQuery,
            sortOrder = searchInput?.filterSettings?.sortOrder?.serializedValue,
            filter = searchInput?.filterSettings?.let { it.serialize() },
            adRequestId = adRequestId,
            contentId = adId,
            storyListName = "clips",
            storyListTitle = "Between Clips",
            creativeId = creativeId
        ))
    }
}
