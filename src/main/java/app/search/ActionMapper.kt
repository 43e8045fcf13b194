/*
 * Turns dialog events into search actions for the callback. Product clicks become AddProduct and
 * basket adds become bestseller adds, both with an Unauthorized outcome. Source changes are passed
 * on, and any other event is dropped.
 */
package app.search

import app.analytics3.AnalyticsScreenEvent
import app.analytics3.Outcome
import app.analytics3.ProductListSource
import app.checkout2.DialogEvent
import app.search2.SearchAction

class ActionMapper(private val callback: (SearchAction) -> Unit) : (DialogEvent) -> Unit {
    override fun invoke(event: DialogEvent) {
        when (event) {
            is DialogEvent.ProductClicked -> callback(SearchAction.AddProduct(event.ean, event.price, event.title, Outcome.Unauthorized))
            is DialogEvent.AddToBasketEvent -> {
                // Screen and list source are fixed to the search view and the bestsellers list.
                val action = SearchAction.AddBestsellerProduct(event.ean, event.price, event.title,
                    AnalyticsScreenEvent.SearchViewEvent.instance,
                    ProductListSource.BestsellersSource.instance, Outcome.Unauthorized)
                callback(action)
            }
            is DialogEvent.SourceChanged -> callback(SearchAction.SourceSelected(event.source))
            else -> {}
        }
    }
}
