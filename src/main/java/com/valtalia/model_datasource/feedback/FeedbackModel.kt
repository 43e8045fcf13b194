/*
 * Holds the same five nullable feedback fields as FeedbackDto, but as a JsonSerializable type.
 */
package com.valtalia.model_datasource.feedback

import androidx.annotation.Keep

import app.datastore.JsonSerializable

@Keep
data class FeedbackModel(
    val info: String?,
    val courierRate: Int?,
    val productRate: Int?,
    val productTimeRate: Int?,
    val orderId: Long?
) : JsonSerializable()
