/*
 * Gson reads an additional fee from JSON into this shape, with the key names fixed by
 * @SerializedName and every field nullable.
 */
package com.valtalia.model_datasource.delivery_fees

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AdditionalFeeDto(
    @SerializedName("messageName")
    val messageName: String?,
    @SerializedName("translation")
    val translation: String?,
    @SerializedName("feeValue")
    val feeValue: Float?
)
