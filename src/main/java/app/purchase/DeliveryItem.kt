/*
 * Holds one delivered line item with its product details, pick data and available quantity, and
 * every field may be null.
 */
package app.purchase

import app.processing2.PickInfo

data class DeliveryItem (
    val id: Long?,
    val name: String?,
    val quantity: Int?,
    val price: Float?,
    val returned: Boolean?,
    val onReceipt: Boolean?,
    val product: DeliveryItemProduct?,
    val pickInfo: PickInfo?,
    val quantityAvailable: Int?
)
