/*
 * Card-click callback for one basket product that either emits an OnSourceSelected event carrying
 * a Product action or navigates straight to the product, both keyed by the item's EAN.
 */
package app.basket7

import app.actions.Action
import app.actions.isReset
import app.base.BaseModel
import app.home.BasketState
import app.home.CouponEvent
import app.navigation.NavigationRoute
import app.processing2.ProductDisplayableItem

class CartItemSendAction(
    private val item: ProductDisplayableItem,
    private val state: BasketState,
    private val onEvent: (CouponEvent) -> Unit,
    private val onNavigation: (BaseModel) -> Unit,
) : () -> Unit {
    override fun invoke() {
        val ean = item.ean
        // Both conditions must hold to take the event path, so an item with verifyAge false always
        // navigates directly.
        if (item.verifyAge && !state.ageVerificationState.isReset()) {
            onEvent(CouponEvent.OnSourceSelected(Action.Product(ean)))
        } else {
            onNavigation(NavigationRoute.NavigateToProduct(ean))
        }
    }
}
