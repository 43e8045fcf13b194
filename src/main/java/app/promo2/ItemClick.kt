/*
 * Tap handler for a slider product: age-gated products with a non-reset source request the Product
 * source action, and others navigate straight to the product.
 */
package app.promo2

import app.actions.UiAction
import app.actions.isReset
import app.processing2.ProductDisplayableItem

class ItemClick(
    private val product: ProductDisplayableItem,
    private val source: UiAction,
    private val onAction: (Action) -> Unit,
    private val onDone: () -> Unit,
    private val onNavigate: (Effect) -> Unit
) : () -> Unit {
    override fun invoke() {
        val id = product.ean
        if (product.verifyAge && !source.isReset()) {
            onAction(Action.ShowSource(app.actions.Action.Product(id)))
            onDone()
        } else {
            // This branch does not call onDone.
            onNavigate(Effect.ShowProduct(id))
        }
    }
}
