/*
 * Serializable stock snapshot holding the update time in epoch milliseconds and the stock entries.
 */
package app.stock.model

import app.datastore.JsonSerializable

public data class StocksModel(
    val lastInventoryUpdateDate: Long,
    val stocks: List<StockItemModel>,
) : JsonSerializable()
