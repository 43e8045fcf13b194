/*
 * Arity 0 resets a StoryPagerActivity's view model by clearing loadingFlow and paused, then calls
 * openOnboardingIfNeeded. Any other arity has the datasource manager load items for the ScopeId
 * taken from a fragment's lazy scope args.
 */
package app.clips.pager

import androidx.datastore.preferences.protobuf.n_2
import app.storyteller.viewer.ScopeId
import app.pager.flows.FragmentWithArgs as ScopedStoryFragment
import com.torsano.ui.pager.StoryPagerActivity

class PagerResetLambda(
    val paramValue: Any,
    val arity: Int
) : () -> Any {
    override operator fun invoke(): Any {
        return when (arity) {
            0 -> {
                (paramValue as StoryPagerActivity).viewModel.run {
                    loadingFlow.value = false
                    paused.value = false
                    StoryPagerActivity.openOnboardingIfNeeded(paramValue)
                }
            }
            else -> n_2.c().datasourceManager.loadItems((paramValue as ScopedStoryFragment).scopeArgsLazy.value as ScopeId)
        }
    }
}
