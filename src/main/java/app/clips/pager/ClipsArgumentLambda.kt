/*
 * Returns one of three values chosen by kind, with target cast to the matching type. These are the
 * animated flag from fragment arguments, the poll's answer rows, or a view model store.
 */
package app.clips.pager

import androidx.lifecycle.ViewModelStoreOwner
import com.torsano.ui.pager.StorytellerClipsFragment
import app.storyteller.databinding.PollItemBinding
import app.ui.binding.PollAnswerRowView

internal class ClipsArgumentLambda(private val target: Any, private val kind: Int) : Function0<Any> {
    public override fun invoke(): Any {
        when (kind) {
            0 -> {
                return (target as StorytellerClipsFragment).requireArguments().getBoolean("ARG_IS_ANIMATED", false)
            }
            // Wraps the four answer views in order, first to fourth, so the list always has
            // exactly four PollAnswerRowView entries.
            1 -> {
                return listOf((target as PollItemBinding).firstAnswer, (target as PollItemBinding).secondAnswer, (target as PollItemBinding).thirdAnswer, (target as PollItemBinding).fourthAnswer).map { PollAnswerRowView(it) }
            }
            else -> {
                // Reading value resolves the lazy owner on first use.
                return (target as Lazy<ViewModelStoreOwner>).value.viewModelStore
            }
        }
    }
}
