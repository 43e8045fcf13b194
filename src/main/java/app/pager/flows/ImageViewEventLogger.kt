/*
 * When called with true, reports the view model's current page, story and data source categories
 * to the player tracker, then clears the storyteller player's tracking; false does nothing.
 */
package app.pager.flows

import com.torsano.ui.pager.pages.ImageViewModel
import app.tracking2.VideoPlayerTracker
import app.storyteller.viewer.StorytellerDataSource
import app.video.StorytellerPlayer

class ImageViewEventLogger(
    private val viewModel: ImageViewModel,
    private val pageData: StorytellerDataSource,
    private val storyteller: StorytellerPlayer
) {

    suspend operator fun invoke(active: Boolean) {
        if (active) {
            val playerState = viewModel.playerState as VideoPlayerTracker
            val categories = pageData.categories

            val page = viewModel.page
            // The duration is multiplied by 1000, so a page duration of 5 is sent as 5000,
            // alongside the URI string and the UI state flow.
            val properties =
                mapOf(Pair("duration", page.duration * 1000L),
                    Pair(
                        "url",
                        page.uri.toString()
                    ), Pair("timerFlow", viewModel.uiStateFlow)
                )
            playerState.trackCurrentPlayer(page, viewModel.story, categories, properties)
            storyteller.clearTracking()
        }
    }
}
