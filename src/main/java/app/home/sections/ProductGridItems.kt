/*
 * Renders one product card inside a grid cell and builds new click handlers for that product on
 * every composition. Add goes to ProductCartAction, subtract to ProductNavigateAction and card
 * taps to ProductTapAction. All three share the same cart state and onResult sink.
 */
package app.home.sections

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import app.actions.UiAction
import app.base.BaseModel
import app.category.CategoryEvent
import app.category.CategoryState
import app.category2.CategoryDisplayableItem
import app.processing2.ProductDisplayableItem
import app.product.ui.ProductItem

class ProductGridItems(
    private val cartState: UiAction,
    private val onResult: (CategoryEvent) -> Unit,
    private val priceA: CategoryDisplayableItem,
    private val priceB: CategoryDisplayableItem,
    private val category: CategoryState,
    private val onDetail: (BaseModel) -> Unit
) {
    @Composable
    operator fun invoke(scope: BoxScope, product: ProductDisplayableItem) {
        // Only the card-tap handler receives onDetail. The add and subtract handlers report only
        // through onResult.
        ProductItem(
            product = product,
            ageVerificationState = cartState,
            onAddClick = ProductCartAction(product, cartState, onResult, priceA, priceB, category),
            onSubtractClick = ProductNavigateAction(product, cartState, onResult, priceA, priceB),
            onCardClick = ProductTapAction(product, cartState, onResult, onDetail)
        )
    }
}
