package com.valtalia.model_datasource.addresses

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * SerializedName pins JSON keys so renaming properties never changes the wire format. id is
 * nullable here, while AddressModel requires it, so mapping must supply or reject a missing id.
 * isVirtual and synetorId have defaults only for Kotlin callers.
 */
@Keep
data class AddressDto(
    @SerializedName("id")
    val id: Long?,

    @SerializedName("street")
    val street: String?,

    @SerializedName("streetNo")
    val streetNo: String?,

    @SerializedName("city")
    val city: String?,

    @SerializedName("doorNo")
    val doorNo: String?,

    @SerializedName("floor")
    val floor: String?,

    @SerializedName("latitude")
    val latitude: Float?,

    @SerializedName("longitude")
    val longitude: Float?,

    @SerializedName("postalCode")
    val postalCode: String?,

    @SerializedName("porch")
    val porch: String?,

    @SerializedName("comments")
    val comments: String?,

    @SerializedName("courierComment")
    val courierComment: String?,

    @SerializedName("isCurrent")
    val isCurrent: Boolean,

    @SerializedName("label")
    val label: String?,

    @SerializedName("isCurrentNotVirtual")
    val isCurrentNotVirtual: Boolean,

    @SerializedName("isVirtual")
    val isVirtual: Boolean = false,

    @SerializedName("synetorId")
    val synetorId: Long? = null
)
