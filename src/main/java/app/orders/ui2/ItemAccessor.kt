/*
 * Yields a null content type for each index after reading items[index].
 */
package app.orders.ui2

import order.Order

class ItemAccessor(
    val items: List<Order>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
