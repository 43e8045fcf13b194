/*
 * On a true visibility value, sends the quiz page, its story and the data source's categories to
 * the model's player state with a property map; false is a no-op.
 */
package app.pager.flows

import com.torsano.ui.pager.pages.QuizViewModel
import app.storyteller.viewer.StorytellerDataSource as PageDataSource

internal class QuizAnalyticsReporter(
    private val model: QuizViewModel,
    private val state: PageDataSource
) {
    suspend operator fun invoke(visible: Boolean): Unit {
        if (visible) {
            val uiState = model.uiStateFlow
            val page = model.page
            val story = model.story
            val playerState = model.getPlayerState()
            val categories = state.categories
            // Keys: duration as page.duration times 1000, the URI as text, and the uiStateFlow
            // object.
            val pairs = arrayOf<Pair<String, Any>>(
                "duration" to page.duration * 1000L,
                "url" to page.uri.toString(),
                "timerFlow" to uiState
            )
            playerState.trackCurrentPlayer(
                page,
                story,
                categories,
                mapOf(*pairs)
            )
        }
        return kotlin.Unit
    }
}
