/*
 * Asks the view model's image preload service to preload every page of the current story, with one
 * call per page.
 */
package app.clips.pager

import com.torsano.ui.pager.StoryViewModel

internal class StoryPrefetchAction(
    private val viewModel: StoryViewModel,
) {
    operator fun invoke() {
        val preloadService = viewModel.loadingManager.imagePreloadService
        val imageLoader = viewModel
        viewModel.storyState.story.pages.forEach { page ->
            preloadService.preloadPage(page, imageLoader)
        }
    }
}
