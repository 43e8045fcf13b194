/*
 * Keeps an order state and event callback so that OrderStatusBanner can later be drawn by a plain
 * composable call with no arguments.
 */
package app.orders.ui

import androidx.compose.runtime.Composable
import app.order4.OrderDetailsState
import app.order4.OrderEvent

class OrderDetailsWrapper(
    private val state: OrderDetailsState,
    private val onEvent: (OrderEvent) -> Unit,
    private val changedFlags: Int
) {
    /**
     * Renders only the status banner.
     */
    @Composable
    operator fun invoke() =
        OrderStatusBanner(state, onEvent)
}
