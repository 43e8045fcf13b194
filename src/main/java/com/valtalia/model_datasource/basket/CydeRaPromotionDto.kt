/*
 * Gson-mapped flag for whether the big-family promotion is active, plus an optional cydeRaNumber
 * string.
 */
package com.valtalia.model_datasource.basket

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CydeRaPromotionDto(
    @SerializedName("isBigFamilyPromoActive")
    val isBigFamilyPromoActive: Boolean,
    @SerializedName("cydeRaNumber")
    val cydeRaNumber: String?
)
