/*
 * Starts a product search for the query in a new coroutine tied to the view model's searchJob.
 * Each result list is pushed to the view model, and failures go to its error handler.
 */
package app.search2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class LaunchSearchLambda(

    private val viewModel: SearchViewModel,
    private val query: String

) {

    suspend operator fun invoke() {

        // invoke returns as soon as the launch is made. Cancelling searchJob cancels this search.
        CoroutineScope(viewModel.searchJob)

            .launch {

                try {

                    // collectLatest cancels an unfinished update when newer results arrive.
                    viewModel.searchDisplayableProductsInteractor

                        .searchProducts(query)

                        .collectLatest { results ->

                            viewModel.updateSearchResults(
                                query,
                                results
                            )
                        }

                } catch (e: Exception) {

                    // This catches errors from both the flow and updateSearchResults.
                    viewModel.handleSearchError(e)
                }
            }
    }
}
