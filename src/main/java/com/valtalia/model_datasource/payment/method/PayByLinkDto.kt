/*
 * Models one pay-by-link option read from JSON by Gson, with an optional amount range given as
 * Long values.
 */
package com.valtalia.model_datasource.payment.method

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * minAmount and maxAmount can each be null on its own, so an amount check must handle a missing
 * bound.
 */
@Keep
data class PayByLinkDto(

    @SerializedName("value")
    val value: String?,

    @SerializedName("name")
    val name: String?,

    @SerializedName("brandImageUrl")
    val brandImageUrl: String?,

    @SerializedName("status")
    val status: String?,

    @SerializedName("minAmount")
    val minAmount: Long?,

    @SerializedName("maxAmount")
    val maxAmount: Long?

) {
    override fun toString(): String {
        return "PayByLinkDto(value=$value, name=$name, brandImageUrl=$brandImageUrl, status=$status, minAmount=$minAmount, maxAmount=$maxAmount)"
    }
}
