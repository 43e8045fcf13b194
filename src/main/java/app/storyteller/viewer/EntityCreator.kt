/*
 * Rebuilds a ScopeId from a Parcel by reading its fields in a fixed order, and creates nullable
 * ScopeId arrays for the Parcelable machinery.
 */
package app.storyteller.viewer

import android.os.Parcel
import android.os.Parcelable
import app.search5.SearchFilter
import app.search5.SearchInput

class EntityCreator : Parcelable.Creator<ScopeId> {
    override fun newArray(size: Int): Array<ScopeId?> {
        return arrayOfNulls(size)
    }

    override fun createFromParcel(parcel: Parcel): ScopeId {
        return ScopeId(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) {
                null
            } else {
                // A nonzero int flag marks a present SearchInput, whose string and filter come
                // right after the flag, so this read order must match the write order.
                SearchInput(parcel.readString()!!, SearchFilter.CREATOR.createFromParcel(parcel))
            },
            parcel.createStringArrayList()!!
        )
    }

}
