package app.orders.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.order4.OrderDetailsState
import app.order4.OrderEvent

class OrderDetailsWrapper(
    private val state: OrderDetailsState,
    private val onEvent: (OrderEvent) -> Unit,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    /**
     * Renders only the status banner, forcing recomposition through bit 0 of the changed flags.
     */
    override operator fun invoke(p1: Composer, p2: Int) =
        OrderStatusBanner(state, onEvent, p1, updateChangedFlags(changedFlags or 0b1))
}
