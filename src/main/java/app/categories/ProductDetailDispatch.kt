/*
 * Routes a product tap by its ean. If verifyAge is set and the selection is not reset,
 * onOpenDetail receives a SourceChanged with a Product action. Otherwise onSelect navigates with
 * OnboardingNavigationEan.
 */
package app.categories

import app.actions.Action
import app.actions.UiAction
import app.actions.isReset
import app.base.BaseModel
import app.checkout2.DialogEvent
import app.navigation.OnboardingNavigation
import app.processing2.ProductDisplayableItem

private class ProductDetailDispatch(
    private val item: ProductDisplayableItem,
    private val selection: UiAction,
    private val onOpenDetail: (DialogEvent) -> Unit,
    private val onSelect: (BaseModel) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Read once, so that both branches use the same ean.
        val ean = item.ean
        if (item.verifyAge && !selection.isReset()) {
            onOpenDetail(DialogEvent.SourceChanged(Action.Product(productEan = ean)))
        } else {
            onSelect(OnboardingNavigation.OnboardingNavigationEan(ean = ean))
        }
    }
}
