/*
 * Adapts the four-answer poll binding to ExpandedCardBinding, so shared card logic can reach its
 * header, footer texts, selector card, answer containers and spacers. The four answer containers
 * and the four spacers are each gathered into a list once, on first access, and then reused.
 * getActions instead builds a new list of the same four spacers on every call. getAnimator
 * inflates a fresh AnimatorSet from the text selection-scale animator each time and casts it, so
 * that resource must define a set.
 */
package app.ui.binding

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.widget.Space
import androidx.cardview.widget.CardView
import app.storyteller.databinding.PollFourAnswerBinding
import com.valtalia.app.R

internal class FourOptionPollView(private val binding: PollFourAnswerBinding) : ExpandedCardBinding {

    private val answerContainersLazy: Lazy<List<CardView>> = lazy {
        listOf(
            binding.storytellerPollAnswer1Container,
            binding.storytellerPollAnswer2Container,
            binding.storytellerPollAnswer3Container,
            binding.storytellerPollAnswer4Container,
        )
    }

    private val viewsLazy: Lazy<List<Space>> = lazy {
        listOf(
            binding.storytellerPollSpace1,
            binding.storytellerPollSpace2,
            binding.storytellerPollSpace3,
            binding.storytellerPollSpace4,
        )
    }

    override fun getHeaderView() = binding.storytellerPollItemFooterThanks
    override fun getContentLayout() = binding.root
    override fun getContext() = binding.root.context
    override fun getItems() = answerContainersLazy.value
    override fun getPendingItems() = viewsLazy.value
    override fun getActions(): List<Space> = listOf(
            binding.storytellerPollSpace1,
            binding.storytellerPollSpace2,
            binding.storytellerPollSpace3,
            binding.storytellerPollSpace4,
        )
    override fun getImageView() = binding.storytellerPollAnswerSelectorBackground
    override fun getPrimaryText() = binding.storytellerPollItemFooterSeeResults
    override fun getSecondaryText() = binding.storytellerPollItemFooterVoteCount
    override fun getCardView() = binding.storytellerPollAnswerSelector
    override fun getAnimator(): AnimatorSet = AnimatorInflater.loadAnimator(getContext(), R.animator.storyteller_selection_scale_text) as AnimatorSet
}
