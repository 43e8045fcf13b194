/*
 * Turns a grid item into an ItemSelected action for onSelect, tagged Outcome.Idle and carrying the
 * state's sort type in lowercase.
 */
package app.calnefen

import app.analytics3.Outcome
import app.processing2.ProductDisplayableItem
import app.shopping.ItemsViewAction
import app.shopping.CalneFenState as ItemsViewState

data class ItemSelectAction(
    val onSelect: (ItemsViewAction) -> Unit,
    val item: ProductDisplayableItem,
    val state: ItemsViewState
) : () -> Unit
{
    override fun invoke()
    {
        // The item's fields are read at call time, but the sort type comes from the state captured
        // when this object was built.
        with(item)
        {
            onSelect(
                ItemsViewAction.ItemSelected(
                    ean = ean,
                    price = price,
                    title = title,
                    sourceInfo = Outcome.Idle,
                    sortType = state.sortType.type.lowercase()
                )
            )
        }
    }
}
