package app.clips.pager

import app.di.FeatureComponent
import com.torsano.ui.pager.StoryPagerActivity

/**
 * Lazy initializer with two kinds:
 *
 * 1. kind 0 - returns `pagerFragment` of the [FeatureComponent] held lazily
 *    by a [StoryPagerActivity].
 *
 * 2. any other kind - returns `audioPlayerFlow` of a [ClipsFragment]'s
 *    view model.
 */
class PlayerLazyLambda(
    private val kind: Int,         // 0 = activity component, otherwise pager fragment
    private val source: Any,       // [StoryPagerActivity] / [ClipsFragment]
) : Function0<Any> {

    override fun invoke(): Any = when (kind) {
        0 -> {
            // Casts fail with ClassCastException when kind and source type do not match.
            val activity = source as StoryPagerActivity
            (activity.pager.value as FeatureComponent).pagerFragment
        }
        else -> {
            val fragment = source as ClipsFragment
            // Returns the flow object itself, not its current value.
            fragment.viewModel.audioPlayerFlow
        }
    }
}
