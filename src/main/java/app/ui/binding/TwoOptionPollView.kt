/*
 * Adapts the two-answer poll binding to ExpandedCardBinding for shared card logic. getItems builds
 * a new list of the two answer containers on each call. The two answer slots are gathered lazily
 * once and reused as the pending items. getActions always returns an empty list. getAnimator
 * inflates a fresh AnimatorSet from the short selection-scale animator on every call.
 */
package app.ui.binding

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.widget.Space
import app.storyteller.databinding.PollTwoAnswerBinding
import com.valtalia.app.R

internal class TwoOptionPollView(private val binding: PollTwoAnswerBinding) : ExpandedCardBinding {

    private val answerSlotsLazy: Lazy<List<Any>> = lazy {
        listOf(binding.storytellerPollAnswerSlot1, binding.storytellerPollAnswerSlot2)
    }

    override fun getHeaderView() = binding.storytellerPollItemFooterThanks
    override fun getContentLayout() = binding.root
    override fun getContext() = binding.root.context
    override fun getItems() = listOf(binding.storytellerPollAnswer1Container, binding.storytellerPollAnswer2Container)
    override fun getPendingItems(): List<Any?> = answerSlotsLazy.value
    override fun getImageView() = binding.storytellerPollAnswerSelectorBackground
    override fun getPrimaryText() = binding.storytellerPollItemFooterSeeResults
    override fun getSecondaryText() = binding.storytellerPollItemFooterVoteCount
    override fun getCardView() = binding.storytellerPollAnswerSelector
    override fun getActions(): List<Space> = emptyList() // Two option doesn't have actions
    override fun getAnimator(): AnimatorSet = AnimatorInflater.loadAnimator(getContext(), R.animator.storyteller_selection_scale_short) as AnimatorSet
}
