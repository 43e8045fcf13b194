/*
 * Holds the create-order reply as parsed by Gson. Every field is nullable, so callers must handle
 * any value that is missing.
 */
package com.valtalia.model_datasource.order.createOrder

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Kept from shrinking so that reflection-based parsing still finds these fields.
 */
@Keep
data class CreateOrderResponseDto(
    @SerializedName("estimatedWaitTimeInMinutes")
    val estimatedWaitTimeInMinutes: Int?,
    @SerializedName("orderId")
    val orderId: Long?,
    @SerializedName("canDeliver")
    val canDeliver: kotlin.Boolean?,
    @SerializedName("paymentId")
    val paymentId: String?
)
