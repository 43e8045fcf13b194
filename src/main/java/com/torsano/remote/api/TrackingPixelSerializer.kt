/*
 * Maps tracking-pixel event names, read as strings, onto UserActivity.EventType values. The
 * Decoder-based deserialize reads one string and passes it to the String overload, which other
 * code can also call directly to get the same mapping.
 */
package com.torsano.remote.api

import androidx.annotation.Keep
import com.torsano.domain.entities.UserActivity
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Keep
internal object TrackingPixelSerializer : KSerializer<UserActivity.EventType> {
    /**
     * Declaring a STRING primitive makes formats read this type as a single plain string value.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("pixelEventSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: UserActivity.EventType) {
        /* no-op */
    }

    override fun deserialize(decoder: Decoder): UserActivity.EventType {
        return deserialize(decoder.decodeString())
    }

    fun deserialize(text: String): UserActivity.EventType {
        // Matching is exact and case-sensitive, so "Midpoint" or any unknown name gives
        // UNSUPPORTED instead of throwing.
        return when(text) {
            "impression" -> UserActivity.EventType.OPENED_AD
            "firstQuartile" -> UserActivity.EventType.AD_PAGE_FIRST_QUARTER
            "midpoint" -> UserActivity.EventType.AD_PAGE_MID
            "thirdQuartile" -> UserActivity.EventType.AD_PAGE_THIRD
            "videoComplete" -> UserActivity.EventType.AD_PAGE_COMPLETE
            "videoPause" -> UserActivity.EventType.PAUSED_AD_PAGE
            "videoResume" -> UserActivity.EventType.RESUMED_AD_PAGE
            else -> UserActivity.EventType.UNSUPPORTED
        }
    }
}
