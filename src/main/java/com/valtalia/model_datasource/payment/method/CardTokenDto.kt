/*
 * Describes one saved card token as Gson reads it from JSON. The expiry month and year arrive as
 * strings, the number arrives already masked, and any field may be null.
 */
package com.valtalia.model_datasource.payment.method

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CardTokenDto(

    @SerializedName("cardExpirationYear")
    val cardExpirationYear: String?,

    @SerializedName("cardExpirationMonth")
    val cardExpirationMonth: String?,

    @SerializedName("cardNumberMasked")
    val cardNumberMasked: String?,

    @SerializedName("cardBrand")
    val cardBrand: String?,

    @SerializedName("value")
    val value: String?,

    @SerializedName("brandImageUrl")
    val brandImageUrl: String?,

    @SerializedName("preferred")
    val preferred: Boolean?,

    @SerializedName("status")
    val status: String?

) {
    override fun toString(): String {
        return "CardTokenDto(cardExpirationYear=$cardExpirationYear, cardExpirationMonth=$cardExpirationMonth, cardNumberMasked=$cardNumberMasked, cardBrand=$cardBrand, value=$value, brandImageUrl=$brandImageUrl, preferred=$preferred, status=$status)"
    }
}
