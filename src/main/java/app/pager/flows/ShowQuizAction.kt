/*
 * Marks the host quiz as answered on any page event, whatever it carries.
 */
package app.pager.flows

import kotlin.Any as PageEvent

internal class ShowQuizAction(
    private val host: QuizFragment
) : (PageEvent) -> Unit {
    override fun invoke(evt: PageEvent) {
        host.quizViewModel.answered.value = true
    }
}
