/*
 * Resolves a dependency lazily, with id choosing which type arg is cast to and which
 * FeatureComponent member is read.
 */
package app.clips.pager

import app.di.FeatureComponent
import com.torsano.ui.pager.StoryPagerViewModel

class ProviderLambda(
    private val arg: Any,
    private val id: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (id) {
            // Id 0 expects a StoryFragment, and any other id expects a StoryPagerViewModel.
            0 -> {
                val fragment = arg as StoryFragment
                (fragment.scope.value as FeatureComponent).pagerDependencies()
            }
            else -> ((arg as StoryPagerViewModel).scope as FeatureComponent).storyDataProvider.get()
        }
    }
}
