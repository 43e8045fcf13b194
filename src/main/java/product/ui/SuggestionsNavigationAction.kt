/*
 * When invoked, emits one navigation-related event for a suggested item, using its ean as the
 * identifier. Age-gated items, while the controller is not reset, send Action.Product wrapped in
 * SourceEvent through onAction. All others send SettingsNavigationCode through onEvent, so exactly
 * one of the two callbacks fires per call.
 */
package product.ui

import app.processing2.ProductDisplayableItem
import app.actions.UiAction
import app.actions.Action
import app.actions.isReset
import app.product.ProductEvent
import app.navigation.SettingsNavigation
import app.base.BaseModel

class SuggestionsNavigationAction (
    private val item: ProductDisplayableItem,
    private val controller: UiAction,
    private val onAction: (ProductEvent) -> Unit,
    private val onEvent: (BaseModel) -> Unit
) : () -> Unit {

    override fun invoke() {
        val recomputeId: String = item.ean
        if (item.verifyAge && !controller.isReset()) {
            onAction(ProductEvent.SourceEvent(Action.Product(recomputeId)))
        } else {
            onEvent(SettingsNavigation.SettingsNavigationCode(recomputeId))
        }
    }
}
