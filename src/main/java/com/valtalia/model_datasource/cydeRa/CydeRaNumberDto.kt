/*
 * Wraps one nullable string; with no @SerializedName, Gson reads it from the JSON key value.
 */
package com.valtalia.model_datasource.cydeRa

import androidx.annotation.Keep

@Keep
data class CydeRaNumberDto(
    val value: String?,
)
