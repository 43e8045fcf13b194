package app.pager.flows

/**
 * Re-renders the quiz UI on every emission, ignoring the flag value.
 */
class QuizUiShowAction2(private val fragment: QuizFragment) : suspend (Boolean) -> Unit {
    override suspend fun invoke(show: Boolean) {
        fragment.quizUI.render()
    }
}
