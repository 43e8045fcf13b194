package app.remote.dtos

import android.os.Parcel
import android.os.Parcelable
import com.torsano.remote.dtos.StoryCategoryExternalId

public class StoryCategoryExternalIdCreator : Parcelable.Creator<StoryCategoryExternalId> {
    /**
     * Reads name then value in the order writeToParcel writes them; a null name throws
     * NullPointerException.
     */
    override fun createFromParcel(parcel: Parcel): StoryCategoryExternalId =
        StoryCategoryExternalId(
            name = parcel.readString()!!,
            value = parcel.readString(),
        )

    override fun newArray(size: Int): Array<StoryCategoryExternalId?> = arrayOfNulls(size)
}
