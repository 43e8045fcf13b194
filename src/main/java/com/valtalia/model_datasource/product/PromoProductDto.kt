/*
 * Pairs a product EAN with a type string, both nullable and mapped from JSON by Gson.
 */
package com.valtalia.model_datasource.product

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PromoProductDto(
    @SerializedName("ean") val ean: String?,
    @SerializedName("type") val type: String?
)
