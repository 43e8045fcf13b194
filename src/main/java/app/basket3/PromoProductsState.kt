/*
 * Immutable state for a promo product list: its source, displayed items, age-verification action
 * and the address-dialog flag.
 */
package app.basket3

import app.actions.UiAction
import app.processing2.ProductDisplayableItem
import product.ui.RecommendationSource

data class PromoProductsState(
    val promoProductType: RecommendationSource?,
    val products: List<ProductDisplayableItem>,
    val ageVerificationState: UiAction,
    val openAddressNotProvidedDialog: Boolean
)
