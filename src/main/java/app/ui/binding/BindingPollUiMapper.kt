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
     * Answer cards are built once on first use and reused afterwards.
     */
    val itemsLazy: Lazy<Any?> = lazy(ClipsArgumentLambda(binding, 1))

    /**
     * Result item bindings are built lazily once, in the same order as the answer cards.
     */
    val pendingItemsLazy: Lazy<Any?> = lazy(ExtrasOrCardViewsLambda(binding, 1))

    override val context: Context get() = binding.root.context

    override val contentLayout: ConstraintLayout  get() = binding.root

    override val headerView: AppCompatTextView get() = binding.storytellerPollItemFooterThanks

    override val imageView: AppCompatImageView get() = binding.storytellerPollAnswerSelectorBackground

    @Suppress("UNCHECKED_CAST")
    override val items: List<CardView>
        get() = itemsLazy.value as List<CardView>

    @Suppress("UNCHECKED_CAST")
    override val pendingItems: List<ItemLayoutBinding>
        get() = pendingItemsLazy.value as List<ItemLayoutBinding>

    override val primaryText: AppCompatTextView get() = binding.storytellerPollItemFooterSeeResults

    override val secondaryText: AppCompatTextView get() = binding.storytellerPollItemFooterVoteCount

    /**
     * This layout has no action cards.
     */
    override val actions: List<CardView> get() = emptyList()

    override val cardView: CardView  get() = binding.storytellerPollAnswerSelector

    /**
     * Loads a fresh animator on every read, so each caller gets its own instance.
     */
    override val animator: AnimatorSet
        get() =AnimatorInflater.loadAnimator(context, R.animator.storyteller_selection_scale_image) as AnimatorSet

}
