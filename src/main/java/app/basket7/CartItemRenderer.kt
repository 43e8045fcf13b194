/*
 * Renders one basket product as a lazy list item: a ProductCard built from the cart item and the
 * basket state. A 1dp divider follows the card unless the item is a freebie. Coupon events go to
 * onAction, and navigation models go to onEffect.
 */
package app.basket7

import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.analytics3.ItemInBasketDisplayable
import app.base.BaseModel
import app.home.BasketState
import app.home.CouponEvent
import app.product3.ProductCard
import androidx.compose.material.Divider
import androidx.compose.ui.unit.dp
import ui.SearchDividerStyle

internal class CartItemRenderer(
    private val cart: ItemInBasketDisplayable,
    private val state: BasketState,
    private val onAction: (CouponEvent) -> Unit,
    private val onEffect: (BaseModel) -> Unit
) {
    @OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        ProductCard(
            product = cart,
            ageVerificationState = state.ageVerificationState,
            events = onAction,
            navigation = onEffect,
            modifier = if (state.animateItemPlacement) {
                // animateItemPlacement needs the LazyItemScope receiver, hence with(scope). A 1000
                // ms tween animates position changes only when state.animateItemPlacement is true;
                // otherwise a plain Modifier is used.
                with(scope) { Modifier.animateItemPlacement(animationSpec = tween(durationMillis = 1000)) }
            } else {
                Modifier
            },
            basketState = state
        )
        if (!cart.isFreebie) {
            Divider(Modifier, SearchDividerStyle.dividerColor, 1.dp)
        }
    }
}
