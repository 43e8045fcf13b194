/*
 * Click handler that sends a SubtractProduct event with the Offline outcome for the product,
 * turning a missing title into an empty string.
 */
package product.ui

import app.analytics3.Outcome
import app.processing2.ProductDetail
import app.product.ProductEvent

internal class ProductSelectEvent(private val product: ProductDetail, private val onProductSelect: (ProductEvent) -> Unit) : Function0<Unit> {
    override fun invoke() {
        val ean = product.ean
        var title = product.title
        if (title == null) {
            title = ""
        }
        // If either the EAN or the price is null, nothing is sent.
        if (ean != null) {
            val price = product.price
            if (price != null) {
                onProductSelect.invoke(ProductEvent.SubtractProduct(ean, price, title, Outcome.Offline))
            }
        }
    }
}
