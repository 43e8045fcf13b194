/*
 * When the quiz page is shown, keeps its timer stopped and normally resets it; hiding does
 * nothing.
 */
package app.pager.flows

import com.torsano.ui.pager.StoryViewModel
import com.torsano.ui.pager.pages.QuizViewModel

internal class QuizVisibilityAction(
    private val storyViewModel: StoryViewModel,
    private val quizViewModel: QuizViewModel
) {
    suspend operator fun invoke(shown: Boolean) {
        if (shown) {
            // After a share click the timer keeps its duration and elapsed time; otherwise
            // page.duration 15 becomes 15000.
            if (!storyViewModel.shareClicked.value) {
                quizViewModel.quizTimer.duration = quizViewModel.page.duration * 1000L
                quizViewModel.quizTimer.elapsed = 0L
            }
            quizViewModel.quizTimer.setRunning(false)
        }
    }
}
