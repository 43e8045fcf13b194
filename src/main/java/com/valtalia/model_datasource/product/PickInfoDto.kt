/*
 * Gson-read pick location for a product, with shelf, level, level colour and path, each left null
 * when its key is absent.
 */
package com.valtalia.model_datasource.product

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PickInfoDto(
    @SerializedName("shelf") val shelf: Int?,
    @SerializedName("level") val level: Int?,
    @SerializedName("levelColor") val levelColor: String?,
    @SerializedName("path") val path: Long?
)
