/*
 * Re-renders the quiz UI on every page id emission, null included.
 */
package app.pager.flows

class QuizUiRefresher(private val host: QuizFragment) : suspend (String?) -> Unit {
    override suspend fun invoke(pageId: String?) {
        host.quizUI.render()
    }
}
