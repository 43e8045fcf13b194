/*
 * Adapts a generated poll item view binding to the ExpandedCardBinding interface, so poll code can
 * reach the header, vote count, result label, selector card, border image and answer lists without
 * knowing the layout. Each getter returns a view from the binding, except the two lists, which are
 * built lazily, and the animator, which is inflated anew.
 */
package app.ui.binding

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.clips.pager.ClipsArgumentLambda
import app.storyteller.databinding.PollItemBinding
import app.stories.ui.ExtrasOrCardViewsLambda
import com.valtalia.app.R

class BindingPollUiMapper(
    val binding: PollItemBinding
) : ExpandedCardBinding {
    /**
     * Built on first access by the lambda over the binding, then cached for every later call to
     * getItems.
     */
    val itemsLazy: Lazy<Any?> = lazy(ExtrasOrCardViewsLambda(binding, 1))

    /**
     * Same caching as itemsLazy; the result list is built once on first use of getPendingItems.
     */
    val pendingItemsLazy: Lazy<Any?> = lazy(ClipsArgumentLambda(binding, 1))

    override fun getContext(): Context = binding.root.context

    override fun getContentLayout(): ConstraintLayout = binding.root

    override fun getHeaderView(): AppCompatTextView = binding.storytellerPollItemFooterThanks

    override fun getImageView(): AppCompatImageView = binding.storytellerPollAnswerSelectorBackground

    /**
     * The cast is unchecked, so a list holding something other than CardView fails only when an
     * element is used as a CardView.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getItems(): List<CardView> =
        itemsLazy.value as List<CardView>

    @Suppress("UNCHECKED_CAST")
    override fun getPendingItems(): List<ItemLayoutBinding> =
        pendingItemsLazy.value as List<ItemLayoutBinding>

    override fun getPrimaryText(): AppCompatTextView = binding.storytellerPollItemFooterSeeResults

    override fun getSecondaryText(): AppCompatTextView = binding.storytellerPollItemFooterVoteCount

    override fun getActions(): List<CardView> = emptyList()

    override fun getCardView(): CardView = binding.storytellerPollAnswerSelector

    /**
     * Each call inflates a new AnimatorSet, so a caller that sets a target must keep and play the
     * same instance it got.
     */
    override fun getAnimator(): AnimatorSet =
        AnimatorInflater.loadAnimator(getContext(), R.animator.storyteller_selection_scale_image) as AnimatorSet

}
