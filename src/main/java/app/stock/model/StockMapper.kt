/*
 * Converts stock transfer objects into models. The last-update date-time becomes epoch
 * milliseconds through Joda-Time, and each item maps to an EAN and quantity pair in the same
 * order.
 */
package app.stock.model

import com.valtalia.model_datasource.stocks.StockDto
import com.valtalia.model_datasource.stocks.StockItemDto
import org.joda.time.DateTime as DateTimeValue

public fun StockDto.toStocksModel(): StocksModel {
    // Joda's DateTime wraps the value, and millis gives the milliseconds since the epoch.
    val lastInventoryUpdateDate: Long = DateTimeValue(
        this.lastInventoryUpdate.dateTime,
    ).millis

    val stockItemModels: List<StockItemModel> = this.items.map {
        it.toStockItemModel()
    }

    return StocksModel(
        lastInventoryUpdateDate = lastInventoryUpdateDate,
        stocks = stockItemModels,
    )
}

public fun StockItemDto.toStockItemModel(): StockItemModel = StockItemModel(
    ean = this.ean,
    quantity = this.quantity,
)
