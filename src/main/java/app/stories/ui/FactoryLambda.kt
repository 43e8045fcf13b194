/*
 * Supplies a factory object on demand for whichever target it was built with. The caller must pair
 * the type with a target of the matching class, because the casts below throw otherwise.
 */
package app.stories.ui

import app.clips.pager.ClipFollowViewModel
import app.di.FeatureComponent
import com.torsano.ui.pager.clips.categorydetails.ClipCategoryDetailsActivity
import com.torsano.ui.search.SearchFragment
import app.search5.SearchViewModelFactory

class FactoryLambda(
    val target: Any,
    val type: Int,
) : () -> Any {

    // type 0 builds the clip follow factory for the activity, any other type the search factory
    override fun invoke(): Any = when (type) {
        0 -> {
            val activity = target as ClipCategoryDetailsActivity
            val factory = activity.clipFollowViewModelFactory
            // When the clip state holds no clip yet, Clip.EMPTY is used so the factory still
            // receives a clip.
            val clip = activity.clipState.clip.value ?: app.clip.model.Clip.EMPTY
            val scopeId = activity.dependencies
            // The activity's scope must be a FeatureComponent, and its session provider is read
            // again on every invoke.
            val tracker = (activity.scope as FeatureComponent).sessionProvider.get()
            with(ClipFollowViewModel) {
                factory.provideFactory(scopeId, clip, tracker)
            }
        }

        else -> {
            val fragment = target as SearchFragment
            SearchViewModelFactory(fragment)
        }
    }
}
