package tracking

import app.analytics3.ItemInBasket

/** A basket item as one entry of an analytics event's "items" list. */
object ItemParams {
    fun toParams(item: ItemInBasket): Map<String, Any?> = mapOf(
        "item_id" to item.ean,
        "item_name" to item.title,
        "price" to item.price,
        "quantity" to item.quantity,
    )
}
