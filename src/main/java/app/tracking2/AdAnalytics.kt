package app.tracking2

import com.torsano.domain.entities.UserActivity
import com.torsano.remote.ads.TrackingPixel

/** Calls the tracking pixel an ad carries for an event of the given type. */
interface AdAnalytics {
    fun sendTrackingPixel(event: UserActivity.EventType, trackingPixels: List<TrackingPixel>)
}
