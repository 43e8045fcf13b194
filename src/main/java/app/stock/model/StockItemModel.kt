/*
 * Serializable stock entry pairing a product EAN with its quantity.
 */
package app.stock.model

import app.datastore.JsonSerializable

public data class StockItemModel(
    val ean: String,
    val quantity: Int,
) : JsonSerializable()
