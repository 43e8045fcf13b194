/*
 * Holds a required order id with a nullable wait time, delivery flag and payment id, extending
 * JsonSerializable.
 */
package app.order5

import app.datastore.JsonSerializable

data class CreateOrderModel(
    val estimatedWaitTimeInMinutes: Int?,
    val orderId: Long,
    val canDeliver: Boolean?,
    val paymentId: String?
) : JsonSerializable()
