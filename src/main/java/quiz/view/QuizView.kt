/*
 * Draws one quiz page into the engagement bindings: either a final score card or a question with
 * up to four answer options. render reads everything from QuizViewModel and the resolved theme on
 * each call, so it can be called again whenever the model changes. Before calling it, the caller
 * must set questionBinding or summaryBinding, and onContinueClick. On a question page, taps answer
 * through the view model until isInteractive() returns true; after that, the chosen and correct
 * options are tagged and coloured. Colour flashes run as coroutines in viewCoroutineScope and are
 * kept in flashJobs, so each render cancels those of the previous one.
 */
package quiz.view

import android.animation.AnimatorInflater
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.TransitionDrawable
import android.support.v4.media.f_2
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import app.pager.flows.PlayerResumeAction
import app.serialization2.UiTheme
import app.storyteller.databinding.StorytellerCardBinding
import app.storyteller.databinding.StorytellerEngagementBinding
import app.storyteller.databinding.StorytellerQuizBinding
import app.storyteller3.dipToPixels
import theme.ThemeProvider
import com.valtalia.app.R
import com.torsano.ui.pager.pages.QuizViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class QuizView(
    private val binding: StorytellerEngagementBinding,
    private val quizViewModel: QuizViewModel,
    private val themeHolder: ThemeProvider,
    private val viewCoroutineScope: LifecycleCoroutineScope,
) {

    private val overlayContainer = binding.overlayContainer

    private val context = overlayContainer.context
    private val layoutInflater = LayoutInflater.from(context)

    /**
     * Resolved again from the theme provider on every read, so each render uses the theme current
     * for the context.
     */
    private val style: UiTheme.Theme
        get() = themeHolder.resolve(context)

    /**
     * Captured once at construction and compared in render with a fresh isInteractive() call, to
     * tell whether the change happened while this view existed.
     */
    private val reviewMode = quizViewModel.isInteractive()

    /**
     * One animator instance is reused across renders and retargeted to the selected card before
     * each start.
     */
    private val popupAnimator =
        AnimatorInflater.loadAnimator(context, R.animator.storyteller_quiz_answer_popup)

    /**
     * Holds the flash coroutines started by the latest render; render cancels and clears them
     * before styling again.
     */
    private val flashJobs = mutableListOf<Job>()

    /**
     * Must be assigned before render runs on a question page, or reading it throws
     * UninitializedPropertyAccessException; summaryBinding has the same rule for summary pages.
     */
    lateinit var questionBinding: StorytellerQuizBinding

    lateinit var summaryBinding: StorytellerCardBinding

    /**
     * Invoked when the summary subtitle is tapped; while it is null the tap does nothing.
     */
    var onContinueClick: PlayerResumeAction? = null

    fun render() {
        val viewModel = quizViewModel
        val summary = viewModel.isSummary
        val questions = viewModel.questionCount

        if (summary) {
            with(summaryBinding) {
                cardView.radius = dipToPixels(style.buttons.cornerRadius, context)

                f_2.D(titleText, style.font)

                with(subtitleText) {
                    f_2.D(this, style.font)

                    setBackgroundColor(style.buttons.backgroundColor)
                    setTextColor(style.buttons.textColor)
                    f_2.C(this, style.buttons.textCase)
                }

                binding.playerView.visibility = View.GONE

                val container = this
                // Fills the final score pattern with the number of correct answers and the total
                // question count, for example 3 and 5.
                titleText.text =
                    context.resources.getString(
                        R.string.storyteller_quiz_summary_final_score_pattern,
                        viewModel.quizData.countCorrectAnswers(), questions
                    )
                titleText.setTextColor(style.colors.text.primary)
                subtitleText.setOnClickListener {
                    onContinueClick?.invoke()
                }

                // The whole summary card is hidden when the theme turns off the share button.
                container.cardView.visibility =
                    if (style.player.showShareButton) View.VISIBLE else View.GONE
            }
        } else {

            binding.playerView.visibility = View.GONE

            val questionBinding = questionBinding

            // The option, card and spacer lists share one slot order, so the same index addresses
            // the same slot in each list.
            val answerBindings = listOf(
                questionBinding.firstOption,
                questionBinding.secondOption,
                questionBinding.thirdOption,
                questionBinding.fourthOption
            )
            val answerContainers = listOf(
                questionBinding.firstOptionCard,
                questionBinding.secondOptionCard,
                questionBinding.thirdOptionCard,
                questionBinding.fourthOptionCard
            )

            val spacers = listOf(
                questionBinding.spacerStart,
                questionBinding.spacerEnd,
                questionBinding.spacerTop,
                questionBinding.spacerBottom,
            )

            val answerTextViews = answerBindings.map { it.answerText }

            with(questionBinding) {
                f_2.D(subtitleText, style.font)
                f_2.D(titleText, style.font)

                subtitleText.setTextColor(style.colors.text.primary)
                titleText.setTextColor(style.colors.text.tertiary)

                answerTextViews.forEach { f_2.D(it, style.font) }
                answerContainers.forEach { it.radius = dipToPixels(style.buttons.cornerRadius, context) }

                // Slot i is shown only when the question has more than i answers. With three
                // answers, slots 0 to 2 stay visible, while spacerBottom and the fourth card are
                // hidden. A missing question or answer list hides all four.
                spacers.forEachIndexed { index, v ->
                    val container = answerContainers[index]
                    val isAnswerVisible = index < (viewModel.questionData?.answers?.size ?: 0)
                    v.visibility = if (isAnswerVisible) View.VISIBLE else View.GONE
                    container.visibility = if (isAnswerVisible) View.VISIBLE else View.GONE
                }
            }

            val quizAnswers = viewModel.answerList ?: emptyList()
            val isInteractive = viewModel.isInteractive()

            // zip stops at the shorter list, so only as many text views are filled as there are
            // answers, at most four.
            quizAnswers.zip(answerTextViews).forEach { (quizAnswer, answerTextView) ->
                if (isInteractive) {
                    // Once isInteractive() is true, the options stop taking taps; before that, a
                    // tap records the answer by its id through the view model.
                    answerTextView.setOnClickListener(null)
                    answerTextView.isClickable = false
                } else {
                    answerTextView.setOnClickListener {
                        viewModel.answerQuestion(quizAnswer.id)
                    }
                    answerTextView.isClickable = true
                }

                answerTextView.text = quizAnswer.answer
            }

            // sortOrder is zero-based here: a sortOrder of 2 with 5 questions fills the counter
            // with 3 and 5, and a null sortOrder counts as the first question.
            val questionNumber = viewModel.quiz.sortOrder ?: 0
            questionBinding.subtitleText.text = context.resources.getString(
                R.string.storyteller_quiz_question_counter_of, questionNumber + 1, questions
            )
            questionBinding.titleText.text = viewModel.quiz.question

            // True only when the model was not interactive at construction but is now. In that
            // case the popup and flashes play, while a page that was already interactive when
            // built gets static colours.
            val showInteraction = !reviewMode && viewModel.isInteractive()

            // Stopping the previous flashes before the white reset below keeps older coroutines
            // from running on views that are being restyled now.
            flashJobs.forEach { it.cancel() }
            flashJobs.clear()

            // Every slot starts from white with both tags hidden, so only the marking below
            // decides what this render shows.
            answerBindings.forEach {
                it.textBackground.setBackgroundColor(Color.WHITE)
                it.correctTag.visibility = View.GONE
                it.incorrectTag.visibility = View.GONE
            }

            // The selected answer gets the incorrect tag and error colour if it is wrong, and
            // every correct answer gets the correct tag and success colour. With A correct among
            // A, B and C, and B recorded, A turns green, B turns red and C stays white.
            if (viewModel.isInteractive()) {
                // Without a recorded answer, the first incorrect answer is treated as selected.
                val selectedAnswer =
                    quizAnswers.firstOrNull { it.id == viewModel.questionTextFlow?.value }
                        ?: quizAnswers.firstOrNull { !it.isCorrect }!!

                // Indexes into the four-slot binding lists, so this relies on quizAnswers having
                // no more than four entries.
                val answerSelectionList = quizAnswers.mapIndexed { index, quizAnswer ->
                    AnswerSelection(
                        quizAnswer,
                        answerBindings[index],
                        answerContainers[index]
                    )
                }

                val errorColor = style.engagementUnits.triviaQuiz.incorrectColor
                val successColor = style.engagementUnits.triviaQuiz.correctColor

                answerSelectionList.forEach {
                    if (showInteraction && it.answer == selectedAnswer) {
                        popupAnimator.setTarget(it.answerContainer)
                        popupAnimator.start()
                    }

                    val selected = it.answer == selectedAnswer

                    if (selected && !it.answer.isCorrect) {
                        it.answerBinding.incorrectTag.visibility = View.VISIBLE
                        it.answerBinding.answerText.setTextColor(style.colors.text.primary)

                        if (showInteraction) {
                            // flashBackground suspends until the scope is cancelled, so this
                            // coroutine lives until the next render cancels it or the scope ends.
                            flashJobs += viewCoroutineScope.launch {
                                it.answerBinding.textBackground.flashBackground(errorColor)
                            }
                        } else {
                            // Without interaction, the error colour is set at once, with no
                            // transition and no coroutine.
                            it.answerBinding.textBackground.setBackgroundColor(errorColor)
                        }
                    }

                    // This check does not depend on selection, so a correct answer that was not
                    // chosen is still revealed, and a correct chosen answer gets only the correct
                    // tag.
                    if (it.answer.isCorrect) {
                        it.answerBinding.correctTag.visibility = View.VISIBLE
                        it.answerBinding.answerText.setTextColor(style.colors.text.primary)

                        if (showInteraction) {
                            flashJobs += viewCoroutineScope.launch {
                                it.answerBinding.textBackground.flashBackground(successColor)
                            }
                        } else {
                            it.answerBinding.textBackground.setBackgroundColor(successColor)
                        }
                    }
                }
            }
        }
    }

    // Fades the background into [color] and suspends until cancelled, then leaves the plain color.
    private suspend fun View.flashBackground(color: Int) = suspendCancellableCoroutine<Unit> { cont ->
        val originalBackground = ColorDrawable(color)
        // The transition fades from the view's current background to the new colour drawable over
        // 400 milliseconds.
        background = TransitionDrawable(arrayOf(background, originalBackground)).also {
            it.startTransition(400)
        }

        // Nothing resumes the continuation, so only cancelling the launching job ends the
        // suspension and runs this swap.
        cont.invokeOnCancellation {
            background = originalBackground
        }
    }
}
