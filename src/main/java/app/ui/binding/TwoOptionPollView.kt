package app.ui.binding

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.widget.Space
import app.storyteller.databinding.PollTwoAnswerBinding
import com.valtalia.app.R

/**
 * Two-answer poll layout; answers come in slot order 1 then 2.
 */
internal class TwoOptionPollView(private val binding: PollTwoAnswerBinding) : ExpandedCardBinding {

    /**
     * Typed as Any, so callers of pendingItems get no view type and must cast.
     */
    private val answerSlotsLazy: Lazy<List<Any>> = lazy {
        listOf(binding.storytellerPollAnswerSlot1, binding.storytellerPollAnswerSlot2)
    }

    override val headerView get() = binding.storytellerPollItemFooterThanks
    override val contentLayout get() = binding.root
    override val context get() = binding.root.context
    /**
     * A new two-element list is built on every read, unlike pendingItems, which is cached.
     */
    override val items get() = listOf(binding.storytellerPollAnswer1Container, binding.storytellerPollAnswer2Container)
    override val pendingItems: List<Any?> get() = answerSlotsLazy.value
    override val imageView get() = binding.storytellerPollAnswerSelectorBackground
    override val primaryText get() = binding.storytellerPollItemFooterSeeResults
    override val secondaryText get() = binding.storytellerPollItemFooterVoteCount
    override val cardView get() = binding.storytellerPollAnswerSelector
    /**
     * Empty rather than null, so callers can iterate without a check.
     */
    override val actions: List<Space> get() = emptyList() // Two option doesn't have actions
    override val animator: AnimatorSet
        get() = AnimatorInflater.loadAnimator(context, R.animator.storyteller_selection_scale_short) as AnimatorSet
}
