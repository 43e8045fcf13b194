/*
 * Mirrors DeliveryItemDto field for field, but nests the Model forms of product and pick details
 * and extends JsonSerializable in place of Gson key annotations.
 */
package com.valtalia.model_datasource.order.item

import androidx.annotation.Keep
import app.datastore.JsonSerializable
import com.valtalia.model_datasource.product.PickInfoModel

@Keep
data class DeliveryItemModel(
    val id: Long?,
    val name: String?,
    val quantity: Int?,
    val price: Float?,
    val returned: Boolean?,
    val onReceipt: Boolean?,
    val product: DeliveryItemProductModel?,
    val pickInfo: PickInfoModel?,
    val quantityAvailable: Int?,
) : JsonSerializable()
