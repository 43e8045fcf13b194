/*
 * Re-renders the host fragment's quiz UI and ignores the value passed in.
 */
package app.pager.flows

internal class QuizUiShowAction(
    private val host: QuizFragment
) {
    suspend operator fun invoke(value: Any?) {
        host.quizUI.render()
    }
}
