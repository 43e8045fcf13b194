/*
 * Payment method sent inside PaymentForOrderRequestDto: value and type are required, while card,
 * authorizationCode and blikData default to null.
 */
package com.valtalia.model_datasource.payment

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PaymentMethodDto(
    @SerializedName("value")
    val value: String,
    @SerializedName("type")
    val type: String,

    @SerializedName("card")
    val card: CardDataDto? = null,
    @SerializedName("authorizationCode")
    val authorizationCode: String? = null,
    @SerializedName("blikData")
    val blikData: BlikDataDto? = null,
)
