package app.ui.binding

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.widget.Space
import androidx.cardview.widget.CardView
import app.storyteller.databinding.PollFourAnswerBinding
import com.valtalia.app.R

/**
 * Four-answer poll layout exposed through the expanded-card contract, with answers and spacers in
 * slot order 1 to 4.
 */
internal class FourOptionPollView(private val binding: PollFourAnswerBinding) : ExpandedCardBinding {

    /**
     * Built once on first access, so every read of items returns the same list instance.
     */
    private val answerContainersLazy: Lazy<List<CardView>> = lazy {
        listOf(
            binding.storytellerPollAnswer1Container,
            binding.storytellerPollAnswer2Container,
            binding.storytellerPollAnswer3Container,
            binding.storytellerPollAnswer4Container,
        )
    }

    /**
     * Same spacers as actions, but cached; actions builds a fresh list on every read.
     */
    private val viewsLazy: Lazy<List<Space>> = lazy {
        listOf(
            binding.storytellerPollSpace1,
            binding.storytellerPollSpace2,
            binding.storytellerPollSpace3,
            binding.storytellerPollSpace4,
        )
    }

    override val headerView get() = binding.storytellerPollItemFooterThanks
    override val contentLayout get() = binding.root
    override val context get() = binding.root.context
    override val items get() = answerContainersLazy.value
    override val pendingItems get() = viewsLazy.value
    /**
     * Not cached, so callers comparing with pendingItems by identity will see different lists even
     * though the elements match.
     */
    override val actions: List<Space>
        get() = listOf(
            binding.storytellerPollSpace1,
            binding.storytellerPollSpace2,
            binding.storytellerPollSpace3,
            binding.storytellerPollSpace4,
        )
    override val imageView get() = binding.storytellerPollAnswerSelectorBackground
    override val primaryText get() = binding.storytellerPollItemFooterSeeResults
    override val secondaryText get() = binding.storytellerPollItemFooterVoteCount
    override val cardView get() = binding.storytellerPollAnswerSelector
    /**
     * Inflates a new animator set on each read; keep a reference if the same animation must be
     * started and cancelled.
     */
    override val animator: AnimatorSet
        get() = AnimatorInflater.loadAnimator(context, R.animator.storyteller_selection_scale_text) as AnimatorSet
}
