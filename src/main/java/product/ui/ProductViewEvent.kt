/*
 * Click handler that sends an AddProduct event tagged with the product-view screen event and the
 * Offline outcome, but only when both EAN and price are present.
 */
package product.ui

import app.analytics3.AnalyticsScreenEvent
import app.analytics3.Outcome
import app.processing2.ProductDetail
import app.product.ProductEvent

internal class ProductViewEvent(private val product: ProductDetail, private val onProductView: (ProductEvent) -> Unit) : Function0<Unit> {
    override fun invoke() {
        val ean = product.ean
        val title = product.title
        val name = title ?: ""
        if (ean != null) {
            val price = product.price
            if (price != null) {
                // The label uses the raw title rather than name, so a null title yields text such
                // as "ProductView/null Foo".
                onProductView.invoke(ProductEvent.AddProduct(ean, price, name, AnalyticsScreenEvent.ProductViewEvent.instance, Outcome.Offline, "ProductView/" + title + " " + product.subTitle))
            }
        }
    }
}
