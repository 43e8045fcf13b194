/*
 * Gson-mapped stock snapshot: one inventory update timestamp plus the list of per-EAN item
 * quantities.
 */
package com.valtalia.model_datasource.stocks

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StockDto(@SerializedName("lastInventoryUpdate") val lastInventoryUpdate: StockInventoryUpdateDto,
                    @SerializedName("inventoryStockItems") val items: List<StockItemDto>)
