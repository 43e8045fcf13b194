/*
 * Clears the quiz's answered flag for every event, whatever its contents.
 */
package app.pager.flows

import kotlin.Any as UiEvent

internal class ResetFlagHandler(
    private val fragment: QuizFragment
) : Function1<UiEvent, Unit> {
    override operator fun invoke(event: UiEvent) {
        fragment.quizViewModel.answered.value = false
    }
}
