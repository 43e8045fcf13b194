/*
 * Holds a payment status as a raw, nullable statusCode string.
 */
package com.valtalia.model_datasource.payment

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PaymentForOrderStatusDto(
    @SerializedName("statusCode")
    val statusCode: String?,
)
