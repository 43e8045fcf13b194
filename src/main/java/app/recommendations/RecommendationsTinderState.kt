/*
 * UI state for the recommendations swipe screen, replaced through copy whenever the view model
 * updates it.
 */
package app.recommendations

import app.processing2.ProductDisplayableItem

data class RecommendationsTinderState(
    val basketTotalValue: Float? = null,

    val tinderProductList: List<ProductDisplayableItem>? = null,

    val isLoading: Boolean = false,

    val showAddressNotProvidedDialog: Boolean = false,

    val wasRefreshedAfterAddingAddress: Boolean = false,
)
