/*
 * Returns state chosen by kind. Kind 0 snapshots the clip source cache, reached through a
 * ClipPagerViewModel's component and its source provider. Any other kind reads the current pager
 * state from a FragmentWithArgs story view model.
 */
package app.clips.pager

import com.torsano.ui.pager.ClipPagerViewModel
import app.di.FeatureComponent
import media.ClipSource
import app.pager.flows.FragmentWithArgs

class StoryStateLambda(
    private val kind: Int,
    private val target: Any,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        // The provider and snapshot() are called on every invoke rather than being cached here.
        0 -> (((target as ClipPagerViewModel).scope as FeatureComponent).clipSourceProvider.get().source as ClipSource).cache.snapshot()
        else -> (target as FragmentWithArgs).storyViewModel.value.pagerViewModel.currentState
    }
}
