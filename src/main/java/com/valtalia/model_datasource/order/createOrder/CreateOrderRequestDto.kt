/*
 * Describes the JSON body sent to create an order. Each @SerializedName pins the JSON key for
 * Gson. scheduleSlotId, silentDelivery and invoiceRequired have defaults, while comment,
 * picodiConsent and invoiceBuyerData must always be passed, even as null.
 */
package com.valtalia.model_datasource.order.createOrder

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import invoice.Invoice

/**
 * Keeps the class and its fields from being stripped or renamed by code shrinking, which Gson's
 * reflection depends on.
 */
@Keep
data class CreateOrderRequestDto(
    @SerializedName("willWait")
    val willWait: Boolean,
    @SerializedName("scheduleSlotId")
    val scheduleSlotId: Long? = null,
    @SerializedName("silentDelivery")
    val silentDelivery: Boolean = false,
    @SerializedName("comment")
    val comment: String?,
    @SerializedName("picodiConsent")
    val picodiConsent: Boolean?,
    @SerializedName("invoiceRequired")
    val invoiceRequired: Boolean = false,
    @SerializedName("invoiceBuyerData")
    val invoiceBuyerData: Invoice?
)
