/*
 * Handles a tap on a product card and runs exactly one callback. An age-restricted product with a
 * non-reset cart state sends SourceSelected with a Product action to onSelect. Every other product
 * goes to its cart product page through onDetail.
 */
package app.home.sections

import app.actions.Action
import app.actions.UiAction
import app.actions.isReset
import app.base.BaseModel
import app.category.CategoryEvent
import app.navigation.CartNavigation
import app.processing2.ProductDisplayableItem

class ProductTapAction(
    private val product: ProductDisplayableItem,
    private val cartState: UiAction,
    private val onSelect: (CategoryEvent) -> Unit,
    private val onDetail: (BaseModel) -> Unit
) : () -> Unit {
    override fun invoke() {
        val ean = product.ean
        if (product.verifyAge && !cartState.isReset()) {
            onSelect(CategoryEvent.SourceSelected(Action.Product(ean)))
        } else {
            onDetail(CartNavigation.CartNavigationProduct(ean))
        }
    }
}
