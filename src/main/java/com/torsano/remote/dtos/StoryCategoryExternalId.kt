/*
 * Carries a name and an optional value that kotlinx.serialization can decode and Android can pass
 * in a Parcel.
 */
package com.torsano.remote.dtos

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.remote.dtos.StoryCategoryExternalIdCreator

import kotlinx.serialization.Serializable

@Keep
@Serializable
data class StoryCategoryExternalId(
    val name: String = "",
    val value: String?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        // Writes name before value, so CREATOR must read them back in this same order.
        out.writeString(name)
        out.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoryCategoryExternalId> = StoryCategoryExternalIdCreator()
    }
}
