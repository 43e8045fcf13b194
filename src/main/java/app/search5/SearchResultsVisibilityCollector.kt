/*
 * Shows or hides the search results container. On each show it refreshes both the stories list and
 * the clips list with fresh search params from the fragment's view model.
 */
package app.search5

import app.storyteller.databinding.StorytellerFragmentSearchBinding as SearchBinding
import com.torsano.ui.search.SearchFragment

class SearchResultsVisibilityCollector(
    val binding: SearchBinding,
    val searchFragment: SearchFragment,
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(visible: Boolean) {
        binding.storytellerSearchResultsContainer.visibility = if (visible) 0 else 8
        // Each list gets its own createSearchParams result before its reloadData call. Hiding
        // leaves both lists as they were.
        if (visible) {
            binding.storytellerSearchResultsFoundStories.searchInput = searchFragment.viewModel.createSearchParams()
            binding.storytellerSearchResultsFoundStories.reloadData()
            binding.storytellerSearchResultsFoundClips.searchInput = searchFragment.viewModel.createSearchParams()
            binding.storytellerSearchResultsFoundClips.reloadData()
        }
    }
}
