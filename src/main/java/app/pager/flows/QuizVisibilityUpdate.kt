package app.pager.flows

import com.torsano.ui.pager.pages.QuizViewModel

/**
 * Runs the quiz timer while the quiz is visible and stops it otherwise.
 */
class QuizVisibilityUpdate(private val viewModel: QuizViewModel) : suspend (Boolean) -> Unit {
    override suspend fun invoke(visible: Boolean) {
        viewModel.quizTimer.setRunning(visible)
    }
}
