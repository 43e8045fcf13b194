/*
 * Turns a grid item into an ItemOpened action for onSelect, copying its EAN, price and title and
 * tagging the source as Outcome.Idle, with no sort type.
 */
package app.calnefen

import app.analytics3.Outcome
import app.processing2.ProductDisplayableItem
import app.shopping.ItemsViewAction

data class ItemTapAction(
    val onSelect: (ItemsViewAction) -> Unit,
    val item: ProductDisplayableItem
) : () -> Unit
{
    override fun invoke()
    {
        with(item)
        {
            onSelect(
                ItemsViewAction.ItemOpened(
                    ean = ean,
                    price = price,
                    title = title,
                    sourceInfo = Outcome.Idle
                )
            )
        }
    }
}
