/*
 * Shows a poll card and animates the answer a user picks. applySelection moves the selector card
 * over the chosen answer card, runs the selection animation in a coroutine and may begin a layout
 * transition on the result rows. It then calls render, which fills in titles, sizes the result
 * bars to their percentages, sets card elevations, sets the vote total and shows or hides labels
 * by theme. The voted flag decides whether the rows animate, so applySelection sets it only after
 * render.
 */
package app.ui.binding

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.transition.ChangeBounds
import android.transition.Fade
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.cardview.widget.CardView
import coil.imageLoader
import coil.request.ImageRequest
import androidx.lifecycle.LifecycleCoroutineScope
import app.story.content.InMemoryVoteService
import app.story.content.InMemoryVoteServiceImpl
import theme.ThemeProvider
import com.valtalia.app.R
import com.torsano.domain.entities.theme.builders.ThemeBuilder
import com.torsano.ui.pager.pages.PollViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class PollView(
    val host: FrameLayout,
    val uiMapper: ExpandedCardBinding,
    val pollViewModel: PollViewModel,
    val themeHolder: ThemeProvider,
    pollUiScope: LifecycleCoroutineScope,
    inMemoryVoteService: InMemoryVoteService
) {
    /**
     * Holds the coroutine that runs the selection animation; cancelling it stops the animation
     * through its cancellation handler.
     */
    var pendingJob: Job? = null

    val uiScope: CoroutineScope = pollUiScope

    private val inflater: LayoutInflater = LayoutInflater.from(host.context)

    val context: Context = host.context

    /**
     * Overwritten by the init block below, which runs after this initializer, so the final value
     * is whether an answer is already set.
     */
    var voted: Boolean = pollViewModel.pollSelection.value

    val elevationVoted: Float =
        context.resources.getDimension(R.dimen.storyteller_poll_container_elevation_voted)

    val elevationUnvoted: Float =
        context.resources.getDimension(R.dimen.storyteller_poll_container_elevation_unvoted)

    val voteService: InMemoryVoteService = inMemoryVoteService

    val rootView: ConstraintLayout = uiMapper.contentLayout

    init {
        voted = pollViewModel.pollAnswerFlow.value != null
    }

    /**
     * Kept in a field so that the target set in applySelection lands on the same instance that
     * animationSet plays.
     */
    val imageScale: AnimatorSet = uiMapper.animator

    val selectionScale = AnimatorInflater.loadAnimator(
        context,
        R.animator.storyteller_selection_scale
    ) as AnimatorSet

    val selectionRotation =
        AnimatorInflater.loadAnimator(context, R.animator.storyteller_selection_rotation) as ObjectAnimator

    val themeRef = ThemeRef(themeHolder)

    /** The answer cards and the result rows, typed (ExpandedCardBinding's lists are raw). */
    @Suppress("UNCHECKED_CAST")
    private val cards: List<CardView> get() = uiMapper.items as List<CardView>
    /**
     * A getter, so the rows are read from uiMapper on each access.
     */
    private val rows: List<ItemLayoutBinding> get() = uiMapper.answerRows

    /** The id of an answer card read from ExpandedCardBinding's raw items list. */
    private val Any?.id: Int get() = (this as View).id

    /**
     * Must stay below the three animators it plays, since properties are initialized in
     * declaration order.
     */
    val animationSet = AnimatorSet().apply {
        play(selectionScale).with(imageScale).with(selectionRotation)
    }

    fun render() {
        val poll = pollViewModel
        val options = poll.pollOptions
        val selection = poll.pollPercentages.value

        // zip stops at the shorter list: with four options and three rows, only three titles are
        // set.
        options.zip(rows).forEach { (pollAnswer, itemLayoutBinding) ->
            itemLayoutBinding.titleView.text = pollAnswer.title
        }

        // Sizes each result bar to its vote percentage and shows the percentage label.
        selection.zip(rows).forEach { (percent, itemLayoutBinding) ->
            val percentage = (percent as Number).toInt()
            // Starts from a copy of the row's current constraints so that only the changes below
            // are applied. For example 37.6 becomes 37 and places the bar's guideline at 0.37 of
            // the row width. A zero bias pins the title to the left edge.
            val constraints = ConstraintSet()
            constraints.clone(itemLayoutBinding.root)
            val barId = itemLayoutBinding.guideline.id
            constraints.setGuidelinePercent(barId, percentage / 100.0f)
            constraints.setVisibility(itemLayoutBinding.subtitleView.id, View.VISIBLE)
            itemLayoutBinding.subtitleView.text =
                context.getString(R.string.storyteller_poll_percent_votes, percentage)
            constraints.setHorizontalBias(itemLayoutBinding.titleView.id, 0.0f)
            constraints.applyTo(itemLayoutBinding.root)
        }

        // Only the card whose answer id matches the current answer gets the raised elevation; with
        // no answer, every card is flat.
        options.zip(cards).forEach { (pollAnswer, container) ->
            container.cardElevation =
                if (pollAnswer.answerId == poll.pollAnswerFlow.value) elevationVoted else elevationUnvoted
        }

        // Removing the listeners stops further votes once results are shown.
        cards.forEach {
            it.setOnClickListener(null)
            it.isClickable = false
        }

        // Adds the locally recorded vote to the total.
        val selectedAnswerId = poll.pollAnswerFlow.value
        // Counts the local vote that the server totals may not yet include: answers with 10 and 5
        // votes plus a locally recorded vote give 16. Throws if the vote service is another
        // implementation.
        val adjustment =
            if ((voteService as InMemoryVoteServiceImpl).votedAnswerIds.contains(selectedAnswerId)) 1 else 0
        val votes = poll.poll.answers.sumOf { it.voteCount } + adjustment
        // Exactly one of the vote count and the header is visible, chosen by the theme's
        // showVoteCount flag.
        uiMapper.secondaryText
            .setVisibility(if (themeHolder.resolve(context).engagementUnits.poll.showVoteCount) View.VISIBLE else View.GONE)

        uiMapper.headerView
            .setVisibility(if (!themeHolder.resolve(context).engagementUnits.poll.showVoteCount) View.VISIBLE else View.GONE)
        // INVISIBLE, not GONE, so the label keeps its space in the layout.
        uiMapper.primaryText
            .setVisibility(View.INVISIBLE)
        // The plural form is picked by the count and the same count is formatted into the text.
        uiMapper.secondaryText
            .text = uiMapper.context.resources
            .getQuantityString(
                R.plurals.storyteller_poll_label_votes_plural,
                votes,
                votes
            )

        uiMapper.cardView.let {
            with(it) {
                cardElevation = elevationVoted
                visibility = View.VISIBLE
            }
        }

        val appCompatImageView: AppCompatImageView = uiMapper.imageView

        // A null border image clears the background; a file is loaded from its URL with no error
        // drawable; a resource is set as the background.
        when (val drawable = themeHolder.resolve(context).engagementUnits.poll.selectedAnswerBorderImage) {
            null -> appCompatImageView.setBackgroundResource(0)
            is ThemeBuilder.StorytellerResource.StorytellerDrawable.DrawableFile -> {
                val imageLoader = appCompatImageView.context.imageLoader
                val request = ImageRequest.Builder(appCompatImageView.context).apply {
                    data(drawable.url)
                    target(appCompatImageView)
                    error(0)
                }.build()
                imageLoader.enqueue(request)
            }

            is ThemeBuilder.StorytellerResource.StorytellerDrawable.DrawableResource -> appCompatImageView.setBackgroundResource(
                drawable.drawable
            )
        }
    }

    /**
     * With no selected index, both blocks are skipped but render still runs and voted still
     * becomes true.
     */
    fun applySelection() {
        (pollViewModel.selectedIndex.value)?.let { index ->
            ConstraintSet()
                .apply { clone(rootView) }
                .apply {
                    // Constraining all four sides of the selector to the chosen card places it
                    // exactly over that card. An index past the items list throws.
                    connect(
                        uiMapper.cardView.id,
                        ConstraintSet.TOP,
                        uiMapper.items[index].id,
                        ConstraintSet.TOP
                    )
                    connect(
                        uiMapper.cardView.id,
                        ConstraintSet.BOTTOM,
                        uiMapper.items[index].id,
                        ConstraintSet.BOTTOM
                    )
                    connect(
                        uiMapper.cardView.id,
                        ConstraintSet.LEFT,
                        uiMapper.items[index].id,
                        ConstraintSet.LEFT
                    )
                    connect(
                        uiMapper.cardView.id,
                        ConstraintSet.RIGHT,
                        uiMapper.items[index].id,
                        ConstraintSet.RIGHT
                    )
                }
                .apply { applyTo(rootView) }
        }

        (pollViewModel.selectedIndex.value)?.let { index ->
            uiMapper.items[index].let {
                selectionScale.apply { setTarget(it) }
                imageScale.setTarget(uiMapper.cardView)
                selectionRotation.apply { setTarget(uiMapper.imageView) }
                // Cancels any previous run first, so two animation coroutines never share the set.
                pendingJob?.cancel()
                // Runs the selection animation until the job is cancelled.
                pendingJob = uiScope.launch {
                    // The coroutine never resumes, so only cancellation of the job or of the
                    // lifecycle scope ends it, and the handler then ends and cancels the set.
                    suspendCancellableCoroutine<Unit> { cont ->
                        animationSet.start()
                        cont.invokeOnCancellation {
                            animationSet.end()
                            animationSet.cancel()
                        }
                    }
                }
                // On a first vote, the rows animate; beginDelayedTransition must come before
                // render so that render's constraint changes are captured and animated, bounds
                // first, then the fade in.
                if (pollViewModel.pollSelection.value && !voted) {
                    TransitionSet()
                        .apply { setOrdering(TransitionSet.ORDERING_SEQUENTIAL) }
                        .apply { addTransition(ChangeBounds()) }
                        .apply { addTransition(Fade(Fade.IN)) }
                        .let { transition ->
                            rows.forEach { card: ItemLayoutBinding ->
                                TransitionManager.beginDelayedTransition(card.root, transition)
                            }
                        }
                } else {
                    // If this is not a first vote, the job just launched is cancelled; if its
                    // animation has started, the handler jumps it to its end.
                    pendingJob?.cancel()
                }
            }
        }

        render()
        voted = true
    }

}
