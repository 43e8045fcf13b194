/*
 * Composable item renderer for a product grid that binds one product card's three callbacks: the
 * add button to ProductClickAction, the subtract button to ProductSelectAction and the card itself
 * to ProductFallbackAction. All three share the same screen state and event lambda, and only the
 * card action navigates. New action objects are created on every composition, and the BoxScope
 * argument is not used.
 */
package app.addresses.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import app.base.BaseModel
import app.basket3.PromoProductsState
import app.basket3.PromoState
import app.processing2.ProductDisplayableItem
import app.product.ui.ProductItem

internal class ProductGridItemContent(
    private val state: PromoProductsState,
    private val onEvent: (PromoState) -> Unit,
    private val onNavigation: (BaseModel) -> Unit,
):@Composable (BoxScope,ProductDisplayableItem) -> Unit {
    @Composable
    override fun invoke(scope: BoxScope, product: ProductDisplayableItem) {
        ProductItem(
            product = product,
            ageVerificationState = state.ageVerificationState,
            onAddClick = ProductClickAction(
                product = product,
                screenState = state,
                onEvent = onEvent
            ),
            onSubtractClick = ProductSelectAction(
                product = product,
                screenState = state,
                onEvent = onEvent
            ),
            onCardClick = ProductFallbackAction(
                product = product,
                screenState = state,
                onEvent = onEvent,
                onNavigation = onNavigation
            )
        )
    }
}
