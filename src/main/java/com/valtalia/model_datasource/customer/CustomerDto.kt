/*
 * Holds a customer as Gson reads it from JSON; every field is nullable because Gson leaves absent
 * keys null.
 */
package com.valtalia.model_datasource.customer

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CustomerDto(
    @SerializedName("id") val id: Long?,
    @SerializedName("firstname") val firstname: String?,
    @SerializedName("lastname") val lastname: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("email") val email: String?,
)
