/*
 * Saves the query to the recent-search repository and passes any exception to the view model's
 * error handler.
 */
package app.search2

class FetchQueryLambda(

    private val viewModel: SearchViewModel,
    private val query: String

) {

    suspend operator fun invoke() {

        try {

            viewModel.saveSearchQueryInteractor.recentSearchRepository.saveQuery(query)

        } catch (e: Exception) {

            viewModel.handleSearchError(e)
        }

        // This runs on both paths, because the catch block does not rethrow.
        viewModel.clearError()
    }
}
