/*
 * Turns one clip-to-clip navigation into analytics calls on the owning StoryAnalyticsController:
 * it bumps the controller's storyIndex, closes out the outgoing clip, then opens the incoming one.
 * Regular clips are reported to clipAnalytics and ad clips to adAnalytics, with the view looked up
 * by adId in the controller's clipViews map. A NEXT_CLIP or PREVIOUS_CLIP activity is tracked in
 * between, but only when the outgoing clip is not an ad. The outgoing clip's stored state and the
 * player's current position are both read before any report is sent.
 */
package app.tracking2

import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.UserActivity
import app.search5.serialize
import kotlin.math.abs

class ClipChangeHandler(private val owner: StoryAnalyticsController) {
    suspend operator fun invoke(change: ClipChange) {
        owner.storyIndex++
        val forward = (abs(change.prevIdx - change.newIdx) > 1) == (change.newIdx < change.prevIdx)
        // This is the stored state of the outgoing clip: its timestamp gives the elapsed time, and
        // its index is sent as the player position.
        val elapsed = owner.getClipState(change.prev.id)
        val currentDuration = owner.storytellerPlayer.currentPosition()
        if (!change.prev.isAd) {
            // These are wall-clock milliseconds since that timestamp, and their float value is
            // what is passed as watchedPercentage.
            val duration = System.currentTimeMillis() - elapsed.timestamp
            owner.clipAnalytics.logClipFinished(
                clip = change.prev,
                clipIndex = change.prevIdx,
                playerPosition = elapsed.index,
                watchedPercentage = duration.toFloat(),
                feedId = owner.sessionId,
                searchInput = owner.searchContext
            )
        } else {
            val view = owner.clipViews[change.prev.adId]
            // An outgoing ad is reported twice, first as finished and then as skipped, with the
            // same arguments and the same position read before the branch.
            owner.adAnalytics.reportAdFinished(
                adRequestId = null,
                adId = change.prev.adId,
                view = view,
                position = currentDuration,
                isMuted = false,
                placement = null,
                advertiser = null,
                creativeId = null,
                searchInput = owner.searchContext
            )
            owner.adAnalytics.reportAdSkipped(
                adRequestId = null,
                adId = change.prev.adId,
                view = owner.clipViews[change.prev.adId],
                position = currentDuration,
                isMuted = false,
                placement = null,
                advertiser = null,
                creativeId = null,
                searchInput = owner.searchContext
            )
        }
        val nextClip = change.new
        if (!change.prev.isAd) {
            // The position is resolved for the incoming clip, not taken from change.newIdx.
            val pos = owner.clipPosition(nextClip)
            owner.clipAnalytics.track(
                UserActivity(
                    type = if (forward) UserActivity.EventType.NEXT_CLIP else UserActivity.EventType.PREVIOUS_CLIP,
                    clipId = nextClip.id,
                    clipTitle = nextClip.title,
                    clipIndex = pos,
                    clipCategories = nextClip.navigableCategories,
                    sessionId = owner.sessionId,
                    allClipCategories = nextClip.categories,
                    searchQuery = owner.searchContext?.searchQuery,
                    sortOrder = owner.searchContext?.filterSettings?.sortOrder?.serializedValue,
                    filterState = owner.searchContext?.filterSettings?.serialize()
                )
            )
        }
        if (!nextClip.isAd) {
            owner.clipAnalytics.logClipOpened(
                nextClip,
                owner.clipPosition(nextClip),
                OpenedReason.STORY_CLIP_NAVIGATION,
                owner.sessionId,
                owner.searchContext
            )
        } else {
            val view = owner.clipViews[nextClip.adId]
            // The cast needs the concrete player to be VideoPlayerImpl; with any other
            // implementation it throws ClassCastException.
            val player = owner.storytellerPlayer as app.video.VideoPlayerImpl
            // the player only reports a duration for the clip it is currently playing
            val duration = if (player.currentClipId == nextClip.id) player.currentPosition() else null
            owner.adAnalytics.reportAdOpened(
                adRequestId = null,
                adId = nextClip.adId,
                view = view,
                position = duration,
                isMuted = false,
                placement = null,
                advertiser = null,
                creativeId = null,
                trackingPixels = nextClip.trackingPixels.filterIsInstance<com.torsano.remote.ads.TrackingPixel>(),
                searchInput = owner.searchContext
            )
        }
    }
}
