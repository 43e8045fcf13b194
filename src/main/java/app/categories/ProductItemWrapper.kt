/*
 * Calls ProductCard with the stored category item, selection and both callbacks, plus the given
 * composer. It also passes the stored flags with the lowest bit forced on through
 * updateChangedFlags. The Int argument of invoke is ignored.
 */
package app.categories

import app.actions.UiAction
import app.base.BaseModel
import app.category2.CategoryDisplayableItem
import app.checkout2.DialogEvent
import r0.Composer
import r0.updateChangedFlags

private class ProductItemWrapper(
    private val state: CategoryDisplayableItem,
    private val selection: UiAction,
    private val onOpenDetail: (DialogEvent) -> Unit,
    private val onSelect: (BaseModel) -> Unit,
    private val changedFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, p2: Int) {
        ProductCard(
            state,
            selection,
            onOpenDetail,
            onSelect,
            composer,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
