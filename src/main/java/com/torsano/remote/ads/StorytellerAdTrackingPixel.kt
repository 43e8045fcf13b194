package com.torsano.remote.ads

import androidx.annotation.Keep
import com.torsano.remote.api.TrackingPixelSerializer

/**
 * A tracking pixel of an ad given by the host app: [eventType] is the event name
 * ("impression", "firstQuartile", "midpoint", "thirdQuartile", "videoComplete", "videoPause",
 * "videoResume").
 */
@Keep
data class StorytellerAdTrackingPixel(
    val eventType: String,
    val url: String,
) {
    internal fun toEntity(): TrackingPixel =
        TrackingPixel(url = url, eventType = TrackingPixelSerializer.deserialize(eventType))
}
