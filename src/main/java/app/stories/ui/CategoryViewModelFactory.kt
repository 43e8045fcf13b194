/*
 * Builds the category details view model from a ContinuationState that must also be a
 * BestsellersDataSource, taking the search stories source from its dependencies.
 */
package app.stories.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.search6.SearchStoriesDataSource
import com.torsano.domain.entities.Category

internal class CategoryViewModelFactory(
    private val component: ContinuationState,
    private val category: Category,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored: every call asks the provider again and returns a
        // CategoryDetailsViewModel cast to T.
        val injected = (component as BestsellersDataSource).dependencies.searchStoriesDataSourceProvider.get() as SearchStoriesDataSource
        return CategoryDetailsViewModel(injected, category) as T
    }
}
