/*
 * Wraps an order details state in a callable composable that renders OrderDetailsHeader for it.
 */
package app.orders.ui

import app.order4.OrderDetailsState
import androidx.compose.runtime.Composable

class ModelContentLambda(
    private val model: OrderDetailsState,
    private val changedFlags: Int
) {
    @Composable
    operator fun invoke() {
        OrderDetailsHeader(model)
    }
}
