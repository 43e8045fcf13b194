package app.storyteller.viewer

import android.os.Parcel
import android.os.Parcelable
import app.storyteller.entities.ScopeDetails

class EntityCreator : Parcelable.Creator<ScopeId> {
    override fun newArray(size: Int): Array<ScopeId?> {
        return arrayOfNulls(size)
    }

    /**
     * Fields are read in write order: two strings, then a presence flag (0 means null details),
     * then the string list.
     */
    override fun createFromParcel(parcel: Parcel): ScopeId {
        return ScopeId(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) {
                null
            } else {
                ScopeDetails.CREATOR.createFromParcel(parcel)
            },
            parcel.createStringArrayList()
        )
    }

}
