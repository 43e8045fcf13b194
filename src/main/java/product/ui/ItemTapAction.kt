/*
 * Wraps a callback as a no-argument function that always sends ProductEvent.ClearAllEvent.
 */
package product.ui

import app.product.ProductEvent

class ItemTapAction(
    private val onTap: (ProductEvent) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        onTap(ProductEvent.ClearAllEvent)
    }
}
