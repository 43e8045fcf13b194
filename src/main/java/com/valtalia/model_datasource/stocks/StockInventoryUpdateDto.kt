/*
 * Holds the inventory update timestamp, parsed from the dateTime JSON key.
 */
package com.valtalia.model_datasource.stocks

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.sql.Date

@Keep
data class StockInventoryUpdateDto(@SerializedName("dateTime") val dateTime: Date)
