/*
 * Holds the title, courier, time and delivery status shown for one stage of a delivery
 * notification, and lets that stage travel inside an Intent as a Parcelable. The status is written
 * by its enum name and restored with valueOf, and the six fields are read back in the same order
 * writeToParcel writes them.
 */
package com.valtalia.ui.ordernotification

import android.os.Parcel
import android.os.Parcelable
import delivery.DeliveryStatus

data class DeliveryNotificationStage(
    val title: String,
    val status: DeliveryStatus,
    val deliverText: String,
    val courierName: String,
    val time: String,
    val avatar: String,
) : Parcelable {

    /**
     * The reads must stay in the same order as writeToParcel. A null string read here becomes the
     * text "null" through toString, and an unrecognised status name makes valueOf throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().toString(),
        DeliveryStatus.valueOf(parcel.readString().toString()),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(status.name)
        parcel.writeString(deliverText)
        parcel.writeString(courierName)
        parcel.writeString(time)
        parcel.writeString(avatar)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DeliveryNotificationStage> {
        override fun createFromParcel(parcel: Parcel): DeliveryNotificationStage = DeliveryNotificationStage(parcel)

        override fun newArray(size: Int): Array<DeliveryNotificationStage?> = arrayOfNulls(size)

        /**
         * Builds a placeholder stage with all text blank and the status set to IN_PROGRESS.
         */
        fun empty() = DeliveryNotificationStage(
            title = "",
            status = DeliveryStatus.IN_PROGRESS,
            deliverText = "",
            courierName = "",
            time = "",
            avatar = ""
        )
    }
}
