/*
 * Add-to-basket callback for a slider product. A product flagged verifyAge, with a source not in
 * its reset state, is sent as ShowSource wrapping AddProduct with an Unauthorized outcome;
 * otherwise a plain AddProduct goes out.
 */
package app.promo2

import app.actions.UiAction
import app.actions.isReset
import app.analytics3.AnalyticsScreenEvent
import app.analytics3.Outcome
import app.analytics3.ProductListSource
import app.processing2.ProductDisplayableItem

class ItemAdd(
    private val product: ProductDisplayableItem,
    private val source: UiAction,
    private val onAction: (Action) -> Unit,
    private val screenName: AnalyticsScreenEvent,
    private val onDone: () -> Unit
) : () -> Unit {
    override fun invoke() {
        val action = if (product.verifyAge && !source.isReset()) {
            Action.ShowSource(app.actions.Action.AddProduct(product.ean, product.price, product.title, screenName,
                ProductListSource.SliderSource.instance, Outcome.Unauthorized))
        } else {
            Action.AddProduct(product.ean, product.price, product.title, screenName)
        }

        onAction(action)
        // onDone runs after onAction in both branches.
        onDone()
    }
}
