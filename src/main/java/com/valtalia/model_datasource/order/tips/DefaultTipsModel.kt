/*
 * Holds the default tip integers as a non-null list, unlike the nullable list in the DTO.
 */
package com.valtalia.model_datasource.order.tips

import androidx.annotation.Keep
import app.datastore.JsonSerializable

@Keep
data class DefaultTipsModel(
    val values: List<Int>
) : JsonSerializable()
