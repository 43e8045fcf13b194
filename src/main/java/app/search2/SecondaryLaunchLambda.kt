/*
 * Starts a coroutine that streams promo products into the search results and sends any failure to
 * the view model's error handler.
 */
package app.search2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SecondaryLaunchLambda(private val viewModel: SearchViewModel) {

    operator fun invoke() {
        // The launched job is a child of searchJob, so cancelling searchJob stops this collection.
        CoroutineScope(viewModel.searchJob).launch {
            try {
                val flow = viewModel.getPromoProductsDisplayableInteractor.loadPromoItems()
                // Every emitted list is passed with an empty query string.
                flow.collectLatest { items -> viewModel.updateSearchResults("", items) }
            } catch (ex: Exception) {
                viewModel.handleSearchError(ex)
            }
        }
    }
}
