/*
 * Three reporting calls share one set of parameters describing the ad and its playback: ids, the
 * view, position, mute state, placement, advertiser, creative and search input. Only
 * reportAdOpened also takes tracking pixels.
 */
package app.tracking2

import android.view.View
import app.search5.SearchInput
import com.torsano.remote.ads.TrackingPixel

/**
 * Reports what happens to an ad shown between clips: opened (with its tracking pixels), finished
 * and skipped.
 */
interface AdTracker {
    /**
     * Every parameter except isMuted and trackingPixels is nullable, so callers may report an ad
     * with only some of its details.
     */
    fun reportAdOpened(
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
    )

    fun reportAdFinished(
        adId: String?,
        adRequestId: String?,
        view: View?,
        position: Long?,
        isMuted: Boolean,
        placement: String?,
        advertiser: String?,
        creativeId: String?,
        searchInput: SearchInput?
    )

    fun reportAdSkipped(
        adId: String?,
        adRequestId: String?,
        view: View?,
        position: Long?,
        isMuted: Boolean,
        placement: String?,
        advertiser: String?,
        creativeId: String?,
        searchInput: SearchInput?
    )
}
