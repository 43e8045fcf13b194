/*
 * Variant of the slider add callback: its age-gated branch wraps SubtractProduct with an
 * Unauthorized outcome in ShowSource, and its plain branch sends AddProductFromSource with the
 * screen name.
 */
package app.promo2

import app.actions.UiAction
import app.actions.isReset
import app.analytics3.AnalyticsScreenEvent
import app.analytics3.Outcome
import app.processing2.ProductDisplayableItem

class ItemAddFallback(
    private val product: ProductDisplayableItem,
    private val source: UiAction,
    private val onAction: (Action) -> Unit,
    private val screenName: AnalyticsScreenEvent,
    private val onDone: () -> Unit
) : () -> Unit {
    override fun invoke() {
        val action = if (product.verifyAge && !source.isReset()) {
            Action.ShowSource(app.actions.Action.SubtractProduct(product.ean, product.price, product.title, Outcome.Unauthorized))
        } else {
            Action.AddProductFromSource(product.ean, product.price, product.title, screenName)
        }

        onAction(action)
        // Called after onAction whichever branch ran.
        onDone()
    }
}
