/*
 * Gson-mapped time of the basket's last refresh, as java.sql.Date, and how many seconds the basket
 * stays valid.
 */
package com.valtalia.model_datasource.basket

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.sql.Date

@Keep
data class BasketValidityDto(
    @SerializedName("lastRefresh")
    val lastRefresh: Date,
    @SerializedName("validityTimeInSeconds")
    val validityTimeInSeconds: Int
)
