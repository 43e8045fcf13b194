/*
 * Copies the repository's stream of recent searches into the view model's UI state, turning each
 * stored query into a chip whose title is the query text.
 */
package app.search2

import app.core.update
import app.search.SearchChipItemData
import kotlinx.coroutines.flow.collectLatest

class LoadAndCollectLambda(private val viewModel: SearchViewModel) {

    suspend operator fun invoke() {
        viewModel.getUserRecentSearchesInteractor
            .recentSearchRepository
            .observeRecent()
            .collectLatest { recentSearches ->
                viewModel.uiState.update {
                    // Each emission replaces the whole recentSearches list, so an empty emission
                    // clears the chips.
                    copy(
                        recentSearches = recentSearches.map { query ->
                            SearchChipItemData(title = query.query)
                        }
                    )
                }
            }
    }
}
