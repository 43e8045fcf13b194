/*
 * Builds a SearchViewModel from the fragment's suggestions and story data sources, whatever
 * modelClass is requested.
 */
package app.search5

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torsano.ui.search.SearchFragment

class SearchViewModelFactory(
    val searchFragment: SearchFragment,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SearchViewModel(searchFragment.suggestionsRemoteDataSource, searchFragment.searchStoriesRemoteDataSource) as T
    }
}
