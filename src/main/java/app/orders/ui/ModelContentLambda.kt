package app.orders.ui

import app.order4.OrderDetailsState
import r0.Composer
import r0.updateChangedFlags

class ModelContentLambda(
    private val model: OrderDetailsState,
    private val changedFlags: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, u: Int) {
        // Forces the lowest flag bit on; the passed u is never read.
        val flags = updateChangedFlags(changedFlags or 1)
        OrdersScreen.OrderDetailsHeader(model, composer, flags)
    }
}
