/*
 * Result of paying for an order; status, orderId and redirectUri are all nullable, so each needs
 * checking.
 */
package com.valtalia.model_datasource.payment

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PaymentForOrderDto(
    @SerializedName("status")
    val status: PaymentForOrderStatusDto?,
    @SerializedName("orderId")
    val orderId: String?,
    @SerializedName("redirectUri")
    val redirectUri: String?,
)
