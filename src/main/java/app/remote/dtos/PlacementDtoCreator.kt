/*
 * Rebuilds a PlacementDto from a Parcel by reading id and then ut as strings, in that order; a
 * null for either throws NullPointerException.
 */
package app.remote.dtos

import android.os.Parcel
import android.os.Parcelable
import com.torsano.remote.dtos.PlacementDto

public class PlacementDtoCreator : Parcelable.Creator<PlacementDto> {
    override fun createFromParcel(parcel: Parcel): PlacementDto =
        PlacementDto(
            id = parcel.readString()!!,
            ut = parcel.readString()!!,
        )

    override fun newArray(size: Int): Array<PlacementDto?> = arrayOfNulls(size)
}
