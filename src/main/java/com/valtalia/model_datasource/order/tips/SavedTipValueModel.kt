/*
 * Holds one saved tip amount as a nullable Float in a JsonSerializable data class.
 */
package com.valtalia.model_datasource.order.tips

import androidx.annotation.Keep
import app.datastore.JsonSerializable

@Keep
data class SavedTipValueModel(
    val value: Float?
) : JsonSerializable()
