package app.calnefen

import app.analytics3.Outcome
import app.checkout2.DialogEvent
import app.shopping.ItemsViewAction
import app.shopping.ItemsViewState

/**
 * Maps dialog events onto list actions; events from the dialog carry Outcome.Unauthorized instead
 * of Outcome.Idle.
 */
data class ItemEventHandler(
    val onSelect: (ItemsViewAction) -> Unit,
    val state: ItemsViewState
): (DialogEvent) -> Unit
{
    override fun invoke(event: DialogEvent)
    {
        // Any other DialogEvent type is dropped with no action.
        when(event)
        {
            is DialogEvent.AddToBasketEvent ->
                onSelect(
                    ItemsViewAction.AddToBasket(
                        ean = event.ean,
                        price = event.price,
                        title = event.title,
                        source = Outcome.Unauthorized,
                        addedFrom = state.sortOption.type.lowercase()
                    )
                )
            is DialogEvent.ProductClicked ->
                onSelect(
                    ItemsViewAction.ProductTapped(
                        ean = event.ean,
                        price = event.price,
                        title = event.title,
                        source = Outcome.Unauthorized
                    )
                )
            is DialogEvent.SourceChanged ->
                onSelect(ItemsViewAction.Navigate(event.source))
            else -> Unit
        }
    }
}
