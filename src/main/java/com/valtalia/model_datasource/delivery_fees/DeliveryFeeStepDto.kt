/*
 * Gson reads one delivery fee step from JSON into this shape, with the key names fixed by
 * @SerializedName.
 */
package com.valtalia.model_datasource.delivery_fees

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Gson ignores Kotlin nullability, so a missing key leaves that numeric field at zero.
 */
@Keep
data class DeliveryFeeStepDto(
    @SerializedName("fee")
    val fee: Double,
    @SerializedName("sortKey")
    val sortKey: Int,
    @SerializedName("valueFrom")
    val valueFrom: Double,
    @SerializedName("valueTo")
    val valueTo: Double
)
