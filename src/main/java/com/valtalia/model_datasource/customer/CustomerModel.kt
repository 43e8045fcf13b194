/*
 * Carries the same five nullable customer fields as CustomerDto, as a JsonSerializable data class.
 */
package com.valtalia.model_datasource.customer

import androidx.annotation.Keep
import app.datastore.JsonSerializable

@Keep
data class CustomerModel constructor(
    val id: Long?,
    val firstname: String?,
    val lastname: String?,
    val phone: String?,
    val email: String?,
) : JsonSerializable()
