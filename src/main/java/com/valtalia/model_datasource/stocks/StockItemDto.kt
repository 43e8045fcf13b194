/*
 * Stock line whose short JSON keys e and q hold EAN and quantity.
 */
package com.valtalia.model_datasource.stocks

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StockItemDto(@SerializedName("e") val ean: String, @SerializedName("q") val quantity: Int)
