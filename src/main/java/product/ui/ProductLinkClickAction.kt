/*
 * Click handler that always emits AddProductByEan, using an empty string when the EAN is null, and
 * navigates to the EAN settings screen only when an EAN is present.
 */
package product.ui

import app.navigation.SettingsNavigation
import app.processing2.ProductDetail
import app.product.ProductEvent

internal class ProductLinkClickAction(private val onProductClick: (ProductEvent) -> Unit, private val product: ProductDetail, private val onLinkClick: (SettingsNavigation) -> Unit) : Function0<Unit> {
    override fun invoke() {
        onProductClick.invoke(ProductEvent.AddProductByEan(product.ean ?: ""))
        product.ean?.let {
            onLinkClick.invoke(SettingsNavigation.SettingsNavigationEan(it))
        }
    }
}
