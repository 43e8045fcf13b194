/*
 * Wraps a callback as a no-argument function that always sends ProductEvent.ClearAllEvent.
 */
package product.ui

import app.product.ProductEvent

class ItemClickAction(
    private val onAction: (ProductEvent) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        onAction(ProductEvent.ClearAllEvent)
    }
}
