/*
 * Handles each progress tick of a quiz page. It forwards the progress to the story's page events.
 * From 95% on a question that is neither a summary nor interactive, it marks the question timed
 * out and stretches the timer. At full progress it stops the timer and advances the story.
 */
package app.pager.flows

import com.torsano.domain.entities.OpenedReason
import com.torsano.ui.pager.StoryViewModel
import com.torsano.ui.pager.pages.QuizViewModel
import app.ticker.ProgressTimer
import kotlin.math.roundToLong

internal class QuizProgressAction(
    private val storyViewModel: StoryViewModel,
    private val progress: ProgressTimer,
    private val quizViewModel: QuizViewModel,
    private val pageId: String
) : () -> Unit {
    override fun invoke() {
        val requested = storyViewModel.pageEvents.tryEmit(progress.progress)
        // tryEmit returns false when the flow can't take the value without suspending, and that
        // case throws IllegalStateException.
        check(requested) { "Check failed. progressUpdateRequests for quiz pageId=$pageId" }

        if (
            progress.progress in 0.95f..1f
            && !quizViewModel.isSummary
            && !quizViewModel.isInteractive()
        ) {
            quizViewModel.markQuestionTimedOut()

            // At exactly 1 the division below would be by zero, so the rescale is skipped and the
            // final block ends the page.
            if (progress.progress < 1f) {
                // keep the current progress but leave 800 ms until the end
                val originalDuration = 800f
                // At progress 0.96, scaledDuration = 800 / 0.04 = 20000 and elapsed becomes 19200,
                // so the ratio stays 0.96 while 800 ms remain.
                val scaledDuration = originalDuration / (1f - progress.progress)

                progress.elapsed = (scaledDuration - originalDuration).roundToLong()
                progress.duration = scaledDuration.roundToLong()
            }
        }
        if (progress.progress >= 1f) {
            progress.setRunning(false)
            quizViewModel.connection.advance(OpenedReason.STORY_AUTO_PLAYBACK)
        }
    }
}
