/*
 * Card details carried in PaymentMethodDto.card; all four fields are nullable strings, so
 * expiration month and year travel as text.
 */
package com.valtalia.model_datasource.payment

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CardDataDto(
    @SerializedName("number")
    val number: String?,
    @SerializedName("expirationMonth")
    val expirationMonth: String?,
    @SerializedName("expirationYear")
    val expirationYear: String?,
    @SerializedName("cvv")
    val cvv: String?,
)
