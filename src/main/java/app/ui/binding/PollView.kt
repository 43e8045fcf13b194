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
import androidx.lifecycle.LifecycleCoroutineScope
import app.story.content.InMemoryVoteService
import app.story.content.InMemoryVoteServiceImpl
import app.theme.ThemeProvider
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
    var pendingJob: Job? = null

    val uiScope: CoroutineScope = pollUiScope

    private val inflater: LayoutInflater = LayoutInflater.from(host.context)

    val context: Context = host.context

    /**
     * Replaced in init by whether the view model already holds a selected answer id.
     */
    var voted: Boolean = pollViewModel.P.d.value as Boolean

    val elevationVoted: Float =
        context.resources.getDimension(R.dimen.storyteller_poll_container_elevation_voted)

    val elevationUnvoted: Float =
        context.resources.getDimension(R.dimen.storyteller_poll_container_elevation_unvoted)

    val voteService: InMemoryVoteService = inMemoryVoteService

    val rootView: ConstraintLayout = uiMapper.contentLayout

    init {
        voted = pollViewModel.M.value != null
    }

    val imageScale: AnimatorSet = uiMapper.animator

    val selectionScale = AnimatorInflater.loadAnimator(
        context,
        R.animator.storyteller_selection_scale
    ) as AnimatorSet

    val selectionRotation =
        AnimatorInflater.loadAnimator(context, R.animator.storyteller_selection_rotation) as ObjectAnimator

    val themeRef = ThemeRef(themeHolder)

    /**
     * Card, image and selector animators start together as one set.
     */
    val animationSet = AnimatorSet().apply {
        play(selectionScale).with(imageScale).with(selectionRotation)
    }

    fun render() {
        val poll = pollViewModel
        val options = poll.L
        val selection = poll.O.d.value as List<*>

        options.zip(uiMapper.pendingItems).forEach { (pollAnswer, itemLayoutBinding) ->
            itemLayoutBinding.titleView.text = pollAnswer.title
        }

        // Sizes each result bar to its vote percentage and shows the percentage label.
        selection.zip(uiMapper.pendingItems).forEach { (percent, itemLayoutBinding) ->
            val percentage = (percent as Number).toInt()
            val constraints = ConstraintSet()
            constraints.clone(itemLayoutBinding.root)
            val barId = itemLayoutBinding.percentBar.id
            // Bar width is a percent of its parent: 40 percent gives 0.4f.
            constraints.getConstraint(barId).e.g = percentage / 100.0f
            // Clears the fixed width and height so the percent width takes effect.
            constraints.getConstraint(barId).e.f = -1
            constraints.getConstraint(barId).e.e = -1
            constraints.getConstraint(itemLayoutBinding.percentText.id).c.b = 0
            itemLayoutBinding.percentText.text =
                context.getString(R.string.storyteller_poll_percent_votes, percentage)
            constraints.getConstraint(itemLayoutBinding.titleView.id).e.x = 0.0f
            constraints.applyTo(itemLayoutBinding.root)
        }

        options.zip(uiMapper.items).forEach { (pollAnswer, container) ->
            container.cardElevation =
                if (pollAnswer.answerId == poll.M.value) elevationVoted else elevationUnvoted
        }

        // Results are read-only, so every answer card stops taking clicks.
        uiMapper.items.forEach {
            it.setOnClickListener(null)
            it.isClickable = false
        }

        // Adds the locally recorded vote to the total.
        val selectedAnswerId = poll.M.value as String?
        val adjustment =
            if ((voteService as InMemoryVoteServiceImpl).votedAnswerIds.contains(selectedAnswerId)) 1 else 0
        // Server totals plus one local vote not yet counted: answers with 3 and 5 votes and a
        // local vote give 9.
        val votes = poll.K.answers.sumOf { it.voteCount } + adjustment
        uiMapper.secondaryText
            .setVisibility(if (themeHolder.activeTheme(context).i.a.f) View.VISIBLE else View.GONE)

        uiMapper.headerView
            .setVisibility(if (!themeHolder.activeTheme(context).i.a.f) View.VISIBLE else View.GONE)
        uiMapper.primaryText
            .setVisibility(View.INVISIBLE)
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

        // Without a themed drawable the selector background is cleared; a file is loaded
        // asynchronously, a resource is set directly.
        when (val drawable = themeHolder.activeTheme(context).i.a.e) {
            null -> appCompatImageView.setBackgroundResource(0)
            is ThemeBuilder.StorytellerResource.StorytellerDrawable.DrawableFile -> {
                val imageLoader = l6.a_2.a(appCompatImageView.context)
                val request = w6.g_2.a_2(appCompatImageView.context).apply {
                    c = drawable.b
                    e(appCompatImageView)
                    b(0)
                }.a()
                imageLoader.b(request)
            }

            is ThemeBuilder.StorytellerResource.StorytellerDrawable.DrawableResource -> appCompatImageView.setBackgroundResource(
                drawable.b
            )
        }
    }

    /**
     * Moves the selector card over the chosen answer, animates it, and then shows results.
     */
    fun applySelection() {
        (pollViewModel.N.d.value as Int?)?.let { index ->
            ConstraintSet()
                .apply { clone(rootView) }
                .apply {
                    // Pins all four edges of the selector card to the chosen answer card so it
                    // covers it exactly.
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

        (pollViewModel.N.d.value as Int?)?.let { index ->
            uiMapper.items[index].let {
                selectionScale.apply { setTarget(it) }
                imageScale.setTarget(uiMapper.cardView)
                selectionRotation.apply { setTarget(uiMapper.imageView) }
                // Cancels any earlier animation so only one selection animation runs at a time.
                pendingJob?.cancel()
                // Runs the selection animation until the job is cancelled.
                pendingJob = uiScope.launch {
                    suspendCancellableCoroutine<Unit> { cont ->
                        animationSet.start()
                        // Ending and cancelling on cancellation keeps the animators from being
                        // left mid-run when the job stops.
                        cont.invokeOnCancellation {
                            animationSet.end()
                            animationSet.cancel()
                        }
                    }
                }
                // Result bars slide in and fade only on the first vote; otherwise the animation
                // job is stopped at once.
                if (pollViewModel.P.d.value as Boolean && !voted) {
                    TransitionSet()
                        .apply { setOrdering(TransitionSet.ORDERING_SEQUENTIAL) }
                        .apply { addTransition(ChangeBounds()) }
                        .apply { addTransition(Fade(Fade.IN)) }
                        .let { transition ->
                            uiMapper.pendingItems.forEach { card: ItemLayoutBinding ->
                                TransitionManager.beginDelayedTransition(card.root, transition)
                            }
                        }
                } else {
                    pendingJob?.cancel()
                }
            }
        }

        // Renders results before voted is set, so a later call skips the transition.
        render()
        voted = true
    }

}
