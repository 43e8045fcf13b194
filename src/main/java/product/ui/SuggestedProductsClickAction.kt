/*
 * Sends one add-product event for a suggested item each time it is invoked. It chooses between two
 * forms using the same age-verification and isReset check as SuggestedItemTapAction and
 * SuggestionsNavigationAction. Both forms carry the item's ean, price and title, with
 * Outcome.Unauthorized, but they differ in the analytics fields they set.
 */
package product.ui

import app.processing2.ProductDisplayableItem
import app.actions.UiAction
import app.actions.Action
import app.actions.isReset
import app.product.ProductEvent
import app.analytics3.AnalyticsScreenEvent
import app.analytics3.ProductListSource
import app.analytics3.Outcome

class SuggestedProductsClickAction (
    private val item: ProductDisplayableItem,
    private val controller: UiAction,
    private val onAction: (ProductEvent) -> Unit
) : () -> Unit {

    override fun invoke() {
        // Age-gated items, while the controller is not reset, go through Action.AddProduct wrapped
        // in SourceEvent and are tagged with the product-view source and the suggested-list
        // origin.
        onAction(if (item.verifyAge && !controller.isReset()) {
            ProductEvent.SourceEvent(
                Action.AddProduct(
                    ean = item.ean,
                    price = item.price,
                    title = item.title,
                    source = AnalyticsScreenEvent.ProductViewEvent.instance,
                    addedFrom = ProductListSource.SuggestedSource.instance,
                    sourceInfo = Outcome.Unauthorized
                )
            )
        } else {
            // All other cases send ProductEvent.AddProduct directly, using the suggested-products
            // source and the list name "SuggestedProducts" instead of an addedFrom value.
            ProductEvent.AddProduct(
                ean = item.ean,
                price = item.price,
                title = item.title,
                source = AnalyticsScreenEvent.SuggestedProductsEvent.instance,
                sourceInfo = Outcome.Unauthorized,
                viewItemList = "SuggestedProducts"
            )
        })
    }
}
