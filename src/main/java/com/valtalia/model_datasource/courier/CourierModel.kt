/*
 * Stores the same five courier contact fields as CourierDto, but as a JsonSerializable with no
 * Gson key annotations.
 */
package com.valtalia.model_datasource.courier

import androidx.annotation.Keep
import app.datastore.JsonSerializable

@Keep
data class CourierModel(
    val id: Long?,
    val firstname: String?,
    val lastname: String?,
    val phone: String?,
    val email: String?
) : JsonSerializable()
