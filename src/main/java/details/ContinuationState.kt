package details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.core.os.BundleCompat
import app.di.FeatureComponent
import app.storyteller.viewer.StorytellerDataSource
import app.search6.SearchAuthorizedApiService
import app.search6.SearchStoriesDataSource
import app.stories.ui.CategoryDetailsViewModel
import com.torsano.Storyteller
import com.torsano.domain.entities.Category

/**
 * The category page's scope services (CategoryDetailsFragment.storage): the scope's data source
 * ([value], whose events the page's lists hand on) and the factory of the page's
 * [CategoryDetailsViewModel], searching with the scope's search API for the category of the
 * fragment's arguments (ARG_CATEGORY_DETAILS).
 */
class ContinuationState(private val component: FeatureComponent) : ViewModelProvider.Factory {

    val value: StorytellerDataSource get() = component.syncCoordinator()

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val category = requireNotNull(extras[DEFAULT_ARGS_KEY]?.let { BundleCompat.getParcelable(it, "ARG_CATEGORY_DETAILS", Category::class.java) }) {
            "Missing parcelable type:Category for key: ARG_CATEGORY_DETAILS"
        }
        val api = component.appComponent.searchApiProvider.get() as SearchAuthorizedApiService
        return CategoryDetailsViewModel(SearchStoriesDataSource(api, Storyteller.user), category) as T
    }
}
