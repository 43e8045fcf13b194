package app.remote.dtos

import android.os.Parcel
import android.os.Parcelable
import com.torsano.remote.dtos.StoryCategoryExternalId

public class StoryCategoryExternalIdCreator : Parcelable.Creator<StoryCategoryExternalId> {
    /**
     * Reads category then id in that order; a null for either throws NullPointerException.
     */
    override fun createFromParcel(parcel: Parcel): StoryCategoryExternalId =
        StoryCategoryExternalId(
            category = parcel.readString()!!,
            id = parcel.readString()!!,
        )

    override fun newArray(size: Int): Array<StoryCategoryExternalId?> = arrayOfNulls(size)
}
