/*
 * Holds order feedback as Gson JSON: free text, three integer ratings and an order id.
 */
package com.valtalia.model_datasource.feedback

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so any key missing from the JSON reads as null.
 */
@Keep
data class FeedbackDto(
    @SerializedName("info")
    val info: String?,
    @SerializedName("courierRate")
    val courierRate: Int?,
    @SerializedName("productRate")
    val productRate: Int?,
    @SerializedName("productTimeRate")
    val productTimeRate: Int?,
    @SerializedName("orderId")
    val orderId: Long?
)
