/*
 * Translates dialog events into ItemsViewAction values for onSelect, and tags each one with
 * Outcome.Unauthorized as its source info.
 */
package app.calnefen

import app.analytics3.Outcome
import app.checkout2.DialogEvent
import app.shopping.ItemsViewAction
import app.shopping.CalneFenState as ItemsViewState

data class ItemEventHandler(
    val onSelect: (ItemsViewAction) -> Unit,
    val state: ItemsViewState
): (DialogEvent) -> Unit
{
    // The sort type is read from the state captured at construction and lowercased, and it is sent
    // only with ItemSelected; ItemOpened carries no sort type.
    override fun invoke(event: DialogEvent)
    {
        // Only add-to-basket, product-click and source-change events produce an action; every
        // other DialogEvent is dropped with no effect.
        when(event)
        {
            is DialogEvent.AddToBasketEvent ->
                onSelect(
                    ItemsViewAction.ItemSelected(
                        ean = event.ean,
                        price = event.price,
                        title = event.title,
                        sourceInfo = Outcome.Unauthorized,
                        sortType = state.sortType.type.lowercase()
                    )
                )
            is DialogEvent.ProductClicked ->
                onSelect(
                    ItemsViewAction.ItemOpened(
                        ean = event.ean,
                        price = event.price,
                        title = event.title,
                        sourceInfo = Outcome.Unauthorized
                    )
                )
            is DialogEvent.SourceChanged ->
                onSelect(ItemsViewAction.SourceChanged(event.source))
            else -> Unit
        }
    }
}
