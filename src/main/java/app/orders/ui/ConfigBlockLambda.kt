/*
 * Turns an event handler into a no-argument callback sending OrderEvent.Empty.
 */
package app.orders.ui

import app.order4.OrderEvent

class ConfigBlockLambda(private val block: (OrderEvent) -> Unit) : () -> Unit {
    override fun invoke() = block(OrderEvent.Empty())
}
