package com.torsano.domain.entities.ads

import androidx.annotation.Keep
import com.torsano.remote.ads.StorytellerAdTrackingPixel
import com.torsano.remote.dtos.PageType
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Keep
@Serializable
/**
 * @property id: ad id
 * @property advertiserName: brand name
 * @property trackingPixels: tracking pixels
 * @property image: optional image url
 * @property video: optional video url
 * @property duration: optional duration
 * @property playcardUrl: optional. Image ads created without one use the image
 * @property storytellerAdAction: optional
 */
data class StorytellerAd internal constructor(
    val id: String,
    val advertiserName: String? = null,
    @Transient val trackingPixels: List<StorytellerAdTrackingPixel> = listOf(),
    val image: String? = null,
    val video: String? = null,
    val duration: Int = 5,
    val playcardUrl: String? = null,
    val storytellerAdAction: StorytellerAdAction?,
) {

    /**
     * Type depends only on video: null or empty means IMAGE, so an ad with both image and video
     * set is VIDEO, and one with neither is IMAGE.
     */
    internal val type: PageType
        get() = if (video.isNullOrEmpty()) PageType.IMAGE else PageType.VIDEO

    /**
     * @return the ad main media url (image or video)
     */
    internal val url: String
        get() {
            // Returns "" rather than null when the chosen field is missing, e.g. a VIDEO-free ad
            // with no image gives an empty url.
            return when (type) {
                PageType.IMAGE -> image
                PageType.VIDEO -> video
                else -> null
            }.orEmpty()
        }

    @Keep
    companion object {
        /**
         * Image ads default to 5 duration units, and playcardUrl falls back to the image url when
         * not given.
         */
        fun createImageAd(
            id: String,
            advertiserName: String? = null,
            trackingPixels: List<StorytellerAdTrackingPixel> = listOf(),
            image: String,
            duration: Int = 5,
            playcardUrl: String? = null,
            storytellerAdAction: StorytellerAdAction? = null,
        ) = StorytellerAd(
            id = id,
            advertiserName = advertiserName,
            trackingPixels = trackingPixels,
            image = image,
            duration = duration,
            playcardUrl = playcardUrl ?: image,
            storytellerAdAction = storytellerAdAction
        )

        /**
         * Video ads default duration to 0, unlike image ads and the constructor's 5, and keep
         * playcardUrl null when not given.
         */
        fun createVideoAd(
            id: String,
            advertiserName: String? = null,
            trackingPixels: List<StorytellerAdTrackingPixel> = listOf(),
            video: String,
            duration: Int = 0,
            playcardUrl: String? = null,
            storytellerAdAction: StorytellerAdAction? = null,
        ) = StorytellerAd(
            id = id,
            advertiserName = advertiserName,
            trackingPixels = trackingPixels,
            video = video,
            duration = duration,
            playcardUrl = playcardUrl,
            storytellerAdAction = storytellerAdAction,
        )
    }
}
