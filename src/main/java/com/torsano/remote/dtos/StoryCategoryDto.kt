/*
 * A feed category that is serializable from JSON and also parcelable by hand, so it can travel in
 * Android bundles. writeToParcel and StoryCategoryDtoCreator must keep the same field order and
 * markers, or every later field reads wrong.
 */
package com.torsano.remote.dtos

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.remote.dtos.StoryCategoryDtoCreator
import kotlinx.serialization.Serializable

/**
 * A category as the stories feed sends it. Only id is required.
 */
@Keep
@Serializable
data class StoryCategoryDto(
    val id: String,
    val title: String? = null,
    val externalIds: List<StoryCategoryExternalId> = emptyList(),
    val shuffleContent: Boolean = false,
    val storyPages: Long? = null,
    val nbAds: PlacementDto? = null,
    val backgroundImage: String? = null,
    val backgroundVideo: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    /** Written in the order StoryCategoryDtoCreator reads; a 0/1 marker precedes each optional object. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        // The count goes first so the reader knows how many external ids follow.
        out.writeInt(externalIds.size)
        for (externalId in externalIds) externalId.writeToParcel(out, flags)
        // The Boolean is written as an int: 1 for true, 0 for false.
        out.writeInt(if (shuffleContent) 1 else 0)
        // A 0 marks null. A 1 is followed by the long, so the reader must check the marker before
        // it reads the long.
        if (storyPages == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(storyPages)
        }
        // The same marker scheme applies: 0 for null, or 1 followed by the placement's own fields.
        if (nbAds == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            nbAds.writeToParcel(out, flags)
        }
        // Parcel.writeString accepts null, so these strings need no marker.
        out.writeString(backgroundImage)
        out.writeString(backgroundVideo)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoryCategoryDto> = StoryCategoryDtoCreator()
    }
}
