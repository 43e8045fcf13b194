package com.torsano.remote.dtos

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.remote.dtos.PlacementDtoCreator
import kotlinx.serialization.Serializable

/**
 * Ad placement of a category: its id and ad unit ([ut]).
 */
@Keep
@Serializable
data class PlacementDto(
    val id: String,
    val ut: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    /** Written id then ut, the order PlacementDtoCreator reads. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(ut)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlacementDto> = PlacementDtoCreator()
    }
}
