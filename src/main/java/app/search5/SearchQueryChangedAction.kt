/*
 * Re-selects the current query as a suggestion when the query is non-empty. An empty query
 * triggers nothing.
 */
package app.search5

class SearchQueryChangedAction(
    private val viewModel: SearchViewModel
) {

    suspend operator fun invoke(filter: SearchFilter) {
        if (viewModel.query.value.isNotEmpty()) {
            viewModel.selectSuggestion(viewModel.query.value)
        }
    }

}
