/*
 * Holds an event type string plus nullable product and category ids.
 */
package com.valtalia.model_datasource.analytics

import androidx.annotation.Keep
import app.datastore.JsonSerializable

@Keep
data class TorraRaEventDto(
    val eventType: String,
    val productId: Int?,
    val categoryId: Int?
) : JsonSerializable()
