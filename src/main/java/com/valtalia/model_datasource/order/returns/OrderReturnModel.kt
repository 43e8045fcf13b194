/*
 * Holds one order return as an immutable data class: the amount, the returned order item ids, and
 * the processed, confirmed and canceled flags with their dates, where every field may be null.
 */
package com.valtalia.model_datasource.order.returns

import androidx.annotation.Keep
import app.datastore.JsonSerializable

@Keep
data class OrderReturnModel(
    val id: Long?,
    val orderId: Long?,
    val amount: Float?,
    val description: String?,
    val internalDescription: String?,
    val orderItemIds: List<Long>?,
    val fullRefund: Boolean?,
    val verifyAge: Boolean?,
    val creationDate: Long?,
    val processed: Boolean?,
    val processedDate: Long?,
    val confirmed: Boolean?,
    val confirmedDate: Long?,
    val canceled: Boolean?,
) : JsonSerializable()
