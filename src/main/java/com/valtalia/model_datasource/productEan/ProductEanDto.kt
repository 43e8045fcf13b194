/*
 * Gson maps a JSON object's "ean" key into a nullable string.
 */
package com.valtalia.model_datasource.productEan

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProductEanDto(
    @SerializedName("ean") val ean: String?
)
