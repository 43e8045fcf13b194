/*
 * Makes a clip match parcelable so it can travel in a Parcel between Android components.
 */
package app.search5

import android.os.Parcel
import android.os.Parcelable

/**
 * A parcelable representation of a clip match
 */
class ClipReference(
    val clipId: String,
    val index: Int,
    val clipTitle: String,
    val collectionId: String
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order (clipId, clipTitle, index, collectionId) differs from constructor order, so
     * SearchHistoryItemCreator must read fields in exactly this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(clipId)
        out.writeString(clipTitle)
        out.writeInt(index)
        out.writeString(collectionId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClipReference> = SearchHistoryItemCreator()
    }
}
