/*
 * Gson-mapped holder for one nullable EAN string under the JSON key "ean".
 */
package com.valtalia.user_datasource.models.favourites

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EanDto(
    @SerializedName("ean")
    val ean: String?
)
