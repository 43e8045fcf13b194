/*
 * Returns syncCoordinator from the fragment's current searchState value; a value that is not a
 * FeatureComponent throws.
 */
package app.stories.ui

import app.di.FeatureComponent
import com.torsano.ui.pager.clips.categorydetails.CategoryDetailsFragment

class FragmentViewModelLambda(
    private val fragment: CategoryDetailsFragment,
) : Function0<Any?> {
    override fun invoke(): Any? = (fragment.searchState.value as FeatureComponent).syncCoordinator
}
