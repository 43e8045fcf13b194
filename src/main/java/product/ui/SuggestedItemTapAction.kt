/*
 * Builds one product-subtraction event for a suggested item each time it is invoked and hands it
 * to onAction. If the item needs age verification and the controller is not reset per isReset, the
 * subtraction is sent as Action.SubtractProduct wrapped in ProductEvent.SourceEvent. Otherwise a
 * direct ProductEvent.SubtractProduct is sent. Both forms carry the item's ean, price and title,
 * with Outcome.Unauthorized.
 */
package product.ui

import app.processing2.ProductDisplayableItem
import app.actions.UiAction
import app.actions.Action
import app.actions.isReset
import app.product.ProductEvent
import app.analytics3.Outcome

class SuggestedItemTapAction (
    private val item: ProductDisplayableItem,
    private val controller: UiAction,
    private val onAction: (ProductEvent) -> Unit
) : () -> Unit {

    override fun invoke() {
        onAction(
            if (item.verifyAge && !controller.isReset()) {
                ProductEvent.SourceEvent(Action.SubtractProduct(
                    ean = item.ean,
                    price = item.price,
                    title = item.title,
                    sourceInfo = Outcome.Unauthorized)
                )
            } else {
                ProductEvent.SubtractProduct(ean = item.ean,
                    price = item.price,
                    title = item.title,
                    sourceInfo = Outcome.Unauthorized
                )
            }
        )
    }
}
