/*
 * Gathers the four kinds of payment method that arrive together, each as its own list parsed by
 * Gson.
 */
package com.valtalia.model_datasource.payment.method

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A list is null when its key is missing and empty when the JSON holds [].
 */
@Keep
data class PaymentMethodsDto(

    @SerializedName("payByLinks")
    val payByLinks: List<PayByLinkDto>?,

    @SerializedName("cardTokens")
    val cardTokens: List<CardTokenDto>?,

    @SerializedName("pexTokens")
    val pexTokens: List<PexTokenDto>?,

    @SerializedName("blikTokens")
    val blikTokens: List<BlikTokenDto>?

)
