/*
 * Reports how far an ad clip has played. Each call takes the playback fraction and compares it
 * with the fraction stored on the clip's analytics tracker. For every quarter milestone crossed
 * since the last call, it sends an ad event and the clip's tracking pixels, then stores the new
 * fraction. Calls made while the player is not fully visible are refused and leave the stored
 * fraction unchanged. Non-ad clips and fractions above 1 pass through untouched. The tracker's
 * progress is the only state kept between calls.
 */
package app.clips.pager

import app.search5.serialize
import app.storyteller3.BaseViewModel
import app.tracking2.AdEventReporter
import com.torsano.domain.entities.UserActivity
import com.torsano.remote.ads.TrackingPixel
import com.torsano.ui.pager.ClipViewModel

/**
 * Acts as a function from the playback fraction to whether the update was accepted, which is false
 * only when the player is not fully visible.
 */
class AdProgressTracker(
    val viewModel: ClipViewModel,
) : (Float) -> Boolean {
    @Suppress("CyclomaticComplexMethod")
    override fun invoke(position: Float): Boolean {
        // The visibility check comes first, so a position from a partly visible page neither fires
        // events nor advances the stored progress.
        if (!viewModel.isPlayerFullyVisible.value) {
            BaseViewModel.logger().warn(
                "position should be updated only if player is fully visible in pager", "Storyteller",
            )
            return false
        }
        // Positions above 1 return true without touching the tracker, so they are accepted but
        // never counted.
        if (position <= 1.0f) {
            val collection = viewModel.clipPagerViewModel.collectionState.value.collectionId
            val tracker = viewModel.analyticsTracker
            val clip = viewModel.clip

            // Only ad clips keep progress; for other clips the tracker's progress is never written
            // here.
            if (clip.isAd) {
                // The milestones compare against the value stored by the previous call, so each
                // one fires on the call that crosses it. For example, with 0.2 stored and 0.6
                // passed, the first-quarter and mid events both fire in this call, in that order,
                // and 0.6 is stored.
                val lastProgress = tracker.progress
                val player = tracker.storytellerPlayer
                val adAnalytics = tracker.adAnalytics
                val video = clip.trackingPixels
                val action = clip.primaryAction
                val hasLink = clip.hasAnyAction

                // Add analytics for different milestones.
                if (lastProgress < 0.25f && position >= 0.25f) {
                    val title = clip.title
                    val adId = clip.adId
                    val searchInput = tracker.searchContext
                    // Requires the tracker's ad analytics to be an AdEventReporter; the cast
                    // throws ClassCastException otherwise.
                    val reporter = adAnalytics as AdEventReporter
                    val type = UserActivity.EventType.AD_PAGE_FIRST_QUARTER
                    // The event carries the player position read at this moment and the search
                    // query, sort and filter from the tracker's search context. Each of these is
                    // null when that context or its settings are absent.
                    reporter.track(
                        UserActivity(
                            type = type,
                            hasAction = hasLink,
                            actionText = action?.title,
                            actionUrl = action?.url,
                            contentType = "video",
                            currentTime = player.currentPosition(),
                            searchTerm = searchInput?.searchQuery,
                            searchSort = searchInput?.filterSettings?.sortOrder?.serializedValue,
                            searchFilter = searchInput?.filterSettings?.serialize(),
                            adId = adId,
                            adTitle = title,
                            pageType = "clips",
                            placement = "Between Clips",
                            collection = collection,
                        ),
                    )
                    // Pixels go out after the event is tracked, keeping only the entries of the
                    // clip's tracking list that are TrackingPixel instances.
                    reporter.sendTrackingPixel(type, video.filterIsInstance<TrackingPixel>())
                }
                // Same event and pixel pair as the first quarter, typed as the mid point.
                if (lastProgress < 0.5f && position >= 0.5f) {
                    val title = clip.title
                    val adId = clip.adId
                    val searchInput = tracker.searchContext
                    val reporter = adAnalytics as AdEventReporter
                    val type = UserActivity.EventType.AD_PAGE_MID
                    reporter.track(
                        UserActivity(
                            type = type,
                            hasAction = hasLink,
                            actionText = action?.title,
                            actionUrl = action?.url,
                            contentType = "video",
                            currentTime = player.currentPosition(),
                            searchTerm = searchInput?.searchQuery,
                            searchSort = searchInput?.filterSettings?.sortOrder?.serializedValue,
                            searchFilter = searchInput?.filterSettings?.serialize(),
                            adId = adId,
                            adTitle = title,
                            pageType = "clips",
                            placement = "Between Clips",
                            collection = collection,
                        ),
                    )
                    reporter.sendTrackingPixel(type, video.filterIsInstance<TrackingPixel>())
                }
                // Third-quarter milestone, built the same way.
                if (lastProgress < 0.75f && position >= 0.75f) {
                    val title = clip.title
                    val adId = clip.adId
                    val searchInput = tracker.searchContext
                    val reporter = adAnalytics as AdEventReporter
                    val type = UserActivity.EventType.AD_PAGE_THIRD
                    reporter.track(
                        UserActivity(
                            type = type,
                            hasAction = hasLink,
                            actionText = action?.title,
                            actionUrl = action?.url,
                            contentType = "video",
                            currentTime = player.currentPosition(),
                            searchTerm = searchInput?.searchQuery,
                            searchSort = searchInput?.filterSettings?.sortOrder?.serializedValue,
                            searchFilter = searchInput?.filterSettings?.serialize(),
                            adId = adId,
                            adTitle = title,
                            pageType = "clips",
                            placement = "Between Clips",
                            collection = collection,
                        ),
                    )
                    reporter.sendTrackingPixel(type, video.filterIsInstance<TrackingPixel>())
                }
                // Completion uses 0.99 rather than 1, so a fraction of 0.995 still counts as
                // complete.
                if (lastProgress < 0.99f && position >= 0.99f) {
                    val title = clip.title
                    val adId = clip.adId
                    val searchInput = tracker.searchContext
                    val reporter = adAnalytics as AdEventReporter
                    val type = UserActivity.EventType.AD_PAGE_COMPLETE
                    reporter.track(
                        UserActivity(
                            type = type,
                            hasAction = hasLink,
                            actionText = action?.title,
                            actionUrl = action?.url,
                            contentType = "video",
                            currentTime = player.currentPosition(),
                            searchTerm = searchInput?.searchQuery,
                            searchSort = searchInput?.filterSettings?.sortOrder?.serializedValue,
                            searchFilter = searchInput?.filterSettings?.serialize(),
                            adId = adId,
                            adTitle = title,
                            pageType = "clips",
                            placement = "Between Clips",
                            collection = collection,
                        ),
                    )
                    reporter.sendTrackingPixel(type, video.filterIsInstance<TrackingPixel>())
                }
                // Stored after all the checks, even when it is lower than before. If playback
                // starts over at 0.1, the stored value drops to 0.1 and every milestone can fire
                // again.
                tracker.progress = position
            }
        }
        // Returned for every call that passed the visibility check, whether or not anything was
        // reported.
        return true
    }
}
