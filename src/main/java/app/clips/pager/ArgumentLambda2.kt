/*
 * Acts as a lazy value source whose kind picks the result: 0 and 1 read a required clip id or page
 * id from fragment arguments, 2 wraps a two-answer poll binding's rows, and any other kind yields
 * the search fragment's coordinator.
 */
package app.clips.pager

import app.pager.flows.FragmentWithArgs
import com.torsano.ui.search.SearchFragment
import app.storyteller.databinding.PollTwoAnswerBinding
import app.component.AnswerTracker
import app.ui.binding.PollAnswerRowNoImageView

/**
 * Resolves fragment arguments and derived values, selected by [kind].
 */
class ArgumentLambda2(private val target: Any, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // A missing id fails fast with IllegalArgumentException carrying the key name, instead of
        // returning null.
        0 -> requireNotNull((target as ClipFragment).requireArguments().getString("ARG_CLIP_ID")) {
            "Bundle missing required extra: [clipId] ARG_CLIP_ID"
        }
        1 -> requireNotNull((target as FragmentWithArgs).requireArguments().getString("ARG_PAGE_ID")) {
            "Bundle missing required extra: [pageId] ARG_PAGE_ID"
        }
        2 -> (target as PollTwoAnswerBinding).let { b ->
            listOf(b.firstAnswer, b.secondAnswer).map { row -> PollAnswerRowNoImageView(row) }
        }
        else -> ((target as SearchFragment).scopeComponent.value as AnswerTracker).synchronizationCoordinator()
    }
}
