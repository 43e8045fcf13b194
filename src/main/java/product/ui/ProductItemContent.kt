/*
 * Lets a lazy list item draw the product's animated error banner by passing the state and both
 * callbacks to AnimatedErrorBanner.
 */
package product.ui

import androidx.compose.runtime.Composable
import app.base.BaseModel
import app.product.ProductEvent
import app.product.ProductState

class ProductItemContent(
    private val state: ProductState,
    private val onAction: (ProductEvent) -> Unit,
    private val onEvent: (BaseModel) -> Unit
) {
    @Composable
    operator fun androidx.compose.foundation.lazy.LazyItemScope.invoke() {
        AnimatedErrorBanner(state, onAction, onEvent)
    }
}
