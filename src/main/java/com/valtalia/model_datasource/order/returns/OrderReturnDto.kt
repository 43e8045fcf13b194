/*
 * Gson target for an order return record: the refund amount, the affected order item ids, and
 * flags with timestamps for processing, confirmation and cancellation. All fields are nullable, so
 * any key missing from the JSON becomes null.
 */
package com.valtalia.model_datasource.order.returns

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OrderReturnDto(
	@SerializedName("id")
	val id: Long?,
	@SerializedName("orderId")
	val orderId: Long?,
	@SerializedName("amount")
	val amount: Float?,
	@SerializedName("description")
	val description: String?,
	@SerializedName("internalDescription")
	val internalDescription: String?,
	@SerializedName("orderItemIds")
	val orderItemIds: List<Long>?,
	@SerializedName("fullRefund")
	val fullRefund: Boolean?,
	@SerializedName("verifyAge")
	val verifyAge: Boolean?,
	@SerializedName("creationDate")
	val creationDate: Long?,
	@SerializedName("processed")
	val processed: Boolean?,
	@SerializedName("processedDate")
	val processedDate: Long?,
	@SerializedName("confirmed")
	val confirmed: Boolean?,
	@SerializedName("confirmedDate")
	val confirmedDate: Long?,
	@SerializedName("canceled")
	val canceled: Boolean?,
)
