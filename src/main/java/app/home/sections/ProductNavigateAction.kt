/*
 * Handles the subtract button on a product card by sending exactly one CategoryEvent to onResult.
 * A product that needs age verification, while the cart state is not reset, produces
 * SourceSelected wrapping SubtractProduct. Every other case produces ProductTapped.
 */
package app.home.sections

import app.actions.Action
import app.actions.UiAction
import app.actions.isReset
import app.analytics3.Outcome
import app.category.CategoryEvent
import app.category2.CategoryDisplayableItem
import app.processing2.ProductDisplayableItem

class ProductNavigateAction(
    private val product: ProductDisplayableItem,
    private val cartState: UiAction,
    private val onResult: (CategoryEvent) -> Unit,
    private val priceA: CategoryDisplayableItem,
    private val priceB: CategoryDisplayableItem,
) : () -> Unit {
    override fun invoke() {
        // The title, price and EAN are read once here, so both branches get the same values.
        val item = product.title
        val price = product.price
        val ean = product.ean

        // sourceInfo is built from the two categoryKey values in the same way as in the add
        // handler.
        onResult(
            if (product.verifyAge && !cartState.isReset()) {
                CategoryEvent.SourceSelected(
                    Action.SubtractProduct(
                        ean = ean,
                        price = price,
                        title = item,
                        sourceInfo = Outcome.Failure((priceA.categoryKey + priceB.categoryKey).toString()),
                    )
                )
            } else {
                CategoryEvent.ProductTapped(
                    ean = ean,
                    weight = price,
                    title = item,
                    sourceInfo = Outcome.Failure((priceA.categoryKey + priceB.categoryKey).toString()),
                )
            }
        )
    }
}
