/*
 * Produces a value chosen by caseIndex from an untyped owner. Case 0 gets a scope controller from
 * a ClipsFragment's tracker. Case 1 takes a snapshot of the clips repository's memory source,
 * reached through a view model's component. Any other index reads the story id from a
 * QuizFragment's arguments.
 */
package app.clips.pager

import app.clips.ClipsPreloader
import app.di.FeatureComponent
import com.torsano.ui.pager.ClipPagerViewModel as ClipShareViewModel
import app.pager.flows.QuizFragment
import app.component.AnswerTracker
import clips.repo.ClipsRepository
import kotlin.jvm.internal.Lambda

internal class StoryIdLambda(
    val owner: Any,
    val caseIndex: Int,
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        // The owner's type must match the case index, or the cast throws ClassCastException.
        return when (caseIndex) {
            0 -> {
                val frag = owner as ClipsFragment
                frag.tracker.getScopeController(frag.clipUiState, frag.logger)
            }
            1 -> {
                val vm = owner as ClipShareViewModel
                // The scope is cast through AnswerTracker to FeatureComponent to reach the
                // preloader provider.
                val preloader = (vm.scope as AnswerTracker) as FeatureComponent
                ((preloader.preloaderProvider.get() as ClipsPreloader)
                    .clipsRepository as ClipsRepository).memorySource.snapshot()
            }
            else -> {
                val fragment = owner as QuizFragment
                val args = fragment.requireArguments()
                // A missing ARG_STORY_ID throws IllegalArgumentException instead of returning
                // null.
                args.getString("ARG_STORY_ID")
                    ?: throw IllegalArgumentException("Bundle missing required extra: [storyId] ARG_STORY_ID".toString())
            }
        }
    }
}
