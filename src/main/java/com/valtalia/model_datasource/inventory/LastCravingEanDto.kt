/*
 * Holds one EAN string, which Gson reads and writes under the key "ean".
 */
package com.valtalia.model_datasource.inventory

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LastCravingEanDto(
    @SerializedName("ean")
    val ean: String
)
