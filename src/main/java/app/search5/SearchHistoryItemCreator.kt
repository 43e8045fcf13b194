/*
 * Rebuilds ClipReference values from a Parcel, for Android's Parcelable mechanism.
 */
package app.search5

import android.os.Parcel
import android.os.Parcelable

class SearchHistoryItemCreator : Parcelable.Creator<ClipReference> {

    override fun createFromParcel(parcel: Parcel): ClipReference {
        // Reads must match the write order: id, name, type int, source. The constructor takes them
        // as id, type, name, source. The !! throws on a null string.
        val itemId = parcel.readString()
        val itemName = parcel.readString()
        val itemType = parcel.readInt()
        val source = parcel.readString()
        return ClipReference(itemId!!, itemType, itemName!!, source!!)
    }

    override fun newArray(size: Int): Array<ClipReference?> {
        return arrayOfNulls(size)
    }
}
