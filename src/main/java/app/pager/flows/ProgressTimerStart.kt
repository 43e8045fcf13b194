/*
 * Whenever any value arrives, reshapes a running quiz timer so 2000 units of duration remain while
 * its progress fraction stays the same.
 */
package app.pager.flows

import com.torsano.ui.pager.pages.QuizViewModel
import kotlin.math.roundToLong

class ProgressTimerStart(
    private val viewModel: QuizViewModel
) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        val timer = viewModel.quizTimer
        if (timer.running) {
            val progress = timer.progress
            // Progress of 1 or more is skipped, which also avoids dividing by zero below.
            if (progress < 1f) {
                // Keep the current progress and leave 2000 for the rest of the timer
                val total = 2000L.toFloat()
                // Example: progress 0.75 gives 2000 / 0.25 = 8000, so elapsed becomes 6000 and
                // duration 8000, still 0.75 done with 2000 left.
                val remaining = total / (1 - progress)
                timer.elapsed = (remaining - total).roundToLong()
                timer.duration = remaining.roundToLong()
            }
        }
    }
}
