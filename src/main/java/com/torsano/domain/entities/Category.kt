/*
 * Holds a story or clip category and flattens it into a Parcel, which the CREATOR rebuilds. The
 * external ids, placement and action write their own fields into the same parcel. The whole
 * category therefore becomes one flat sequence, and any change of order here must be matched in
 * the reader.
 */
package com.torsano.domain.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.torsano.domain.clips.entities.ClipAction
import com.torsano.remote.dtos.PlacementDto
import com.torsano.remote.dtos.StoryCategoryExternalId
import storyteller.CategoryParcelableCreator

/**
 * A story or clip category. The parcel field order is the one CategoryParcelableCreator reads.
 */
@Keep
data class Category(
    val name: String,
    val externalId: String,
    val displayTitle: String?,
    val type: String,
    val externalIds: List<StoryCategoryExternalId> = emptyList(),
    val isFollowed: Boolean = false,
    val sortOrder: Long? = null,
    val placement: PlacementDto? = null,
    val showInClips: Boolean = false,
    val isFollowable: Boolean = false,
    val availableForNavigation: Boolean = true,
    val action: ClipAction? = null,
    val thumbnailUrl: String? = null,
) : Parcelable {

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    /**
     * Nullable objects are preceded by a 0/1 marker; booleans are written as 0/1 ints.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(externalId)
        out.writeString(displayTitle)
        out.writeString(type)
        // The count goes first so the reader knows how many external ids follow; an empty list
        // writes only 0.
        out.writeInt(externalIds.size)
        for (id in externalIds) id.writeToParcel(out, flags)
        out.writeInt(if (isFollowed) 1 else 0)
        // For example, sortOrder 5 writes 1 then 5L, while null writes only 0, so the reader must
        // check the marker before taking a long.
        if (sortOrder == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(sortOrder)
        }
        if (placement == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            placement.writeToParcel(out, flags)
        }
        out.writeInt(if (showInClips) 1 else 0)
        out.writeInt(if (isFollowable) 1 else 0)
        out.writeInt(if (availableForNavigation) 1 else 0)
        if (action == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            action.writeToParcel(out, flags)
        }
        out.writeString(thumbnailUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Category> = CategoryParcelableCreator()
    }
}
