/*
 * Holds two nullable user flags; Gson reads each from the JSON key named in its @SerializedName.
 */
package com.valtalia.model_datasource.basket

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BasketUserDto(
    @SerializedName("isAdult")
    val isAdult: Boolean?,
    @SerializedName("canOrderOutsideSynetorHours")
    val canOrderOutsideSynetorHours: Boolean?
)
