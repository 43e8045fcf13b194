package com.torsano.remote.ads

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.torsano.domain.entities.UserActivity
import com.torsano.remote.api.TrackingPixelSerializer
import kotlinx.serialization.Serializable
import tracking.TrackingPixelCreator

/**
 * A pixel URL called when the ad event of [eventType] happens. Unknown event names decode to
 * UNSUPPORTED.
 */
@Keep
@Serializable
data class TrackingPixel(
    val url: String?,
    @Serializable(with = TrackingPixelSerializer::class)
    val eventType: UserActivity.EventType,
    val eventProvider: String? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Written in the order url, eventType (by name), eventProvider, which TrackingPixelCreator reads.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        out.writeString(eventType.name)
        out.writeString(eventProvider)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrackingPixel> = TrackingPixelCreator()
    }
}
