/*
 * Closed set of promo outcomes: idle, a failure holding its action, or a product added or
 * subtracted, identified by ean, price and title.
 */
package app.basket3

import app.actions.Action

internal sealed class PromoState {
    object Idle : PromoState()
    class Failure(val source: Action) : PromoState()
    data class SubtractProduct(
        val ean: String,
        val price: Float,
        val title: String,
    ) : PromoState()

    data class AddProduct(
        val ean: String,
        val price: Float,
        val title: String,
    ) : PromoState()
}
