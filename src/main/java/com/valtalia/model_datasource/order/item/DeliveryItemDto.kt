/*
 * Describes one delivery item as Gson reads it from JSON, with its product and pick details nested
 * as their own DTO types.
 */
package com.valtalia.model_datasource.order.item

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valtalia.model_datasource.product.PickInfoDto

/**
 * Each SerializedName fixes the JSON key, so renaming a property keeps its key; every field is
 * nullable, so an absent key leaves null.
 */
@Keep
data class DeliveryItemDto(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("quantity")
    val quantity: Int?,
    @SerializedName("price")
    val price: Float?,
    @SerializedName("returned")
    val returned: Boolean?,
    @SerializedName("onReceipt")
    val onReceipt: Boolean?,
    @SerializedName("product")
    val product: DeliveryItemProductDto?,
    @SerializedName("pickInfo")
    val pickInfo: PickInfoDto?,
    @SerializedName("quantityAvailable")
    val quantityAvailable: Int?,
)
