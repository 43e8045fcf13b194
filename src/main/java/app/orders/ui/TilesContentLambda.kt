package app.orders.ui

import app.order4.OrderEvent
import app.processing2.SimpleProductItem
import app.actions.UiAction
import r0.Composer
import r0.updateChangedFlags

class TilesContentLambda(
    private val tiles: List<SimpleProductItem>,
    private val theme: UiAction,
    private val content: (OrderEvent) -> Unit,
    private val changedFlags: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, u: Int) {
        // Forces the lowest flag bit on before updating; the composer's int argument u is never
        // read.
        val flags = updateChangedFlags(changedFlags or 1)
        OrdersScreen.ProductList(tiles, theme, content, composer, flags)
    }
}
