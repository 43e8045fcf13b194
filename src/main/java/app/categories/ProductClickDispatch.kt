/*
 * Routes a category tap to exactly one of two callbacks. If the category is age-restricted and the
 * selection is not reset, onOpenDetail gets a SourceChanged carrying a Category action for the
 * category key. Otherwise onSelect navigates to that key through OnboardingNavigationTimed.
 */
package app.categories

import app.actions.Action
import app.actions.UiAction
import app.actions.isReset
import app.base.BaseModel
import app.category2.CategoryDisplayableItem
import app.checkout2.DialogEvent
import app.navigation.OnboardingNavigation

private class ProductClickDispatch(
    private val state: CategoryDisplayableItem,
    private val selection: UiAction,
    private val onOpenDetail: (DialogEvent) -> Unit,
    private val onSelect: (BaseModel) -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (state.verifyAge && !selection.isReset()) {
            onOpenDetail(DialogEvent.SourceChanged(Action.Category(state.categoryKey)))
        } else {
            onSelect(
                OnboardingNavigation.OnboardingNavigationTimed(value = state.categoryKey),
            )
        }
    }
}
