/*
 * Returns false for quiz pages, while paused, or when the view model or the page is an ad;
 * otherwise true.
 */
package app.clips.pager

import com.torsano.domain.entities.pages.Page
import com.torsano.remote.dtos.PageType
import com.torsano.ui.pager.StoryViewModel

class ShouldAdvanceFunction(
    private val viewModel: StoryViewModel
) {
    suspend operator fun invoke(page: Page, isPaused: Boolean) = when {
        page.type == PageType.QUIZ -> false
        isPaused -> false
        viewModel.isAd -> false
        page.isAd -> false
        else -> true
    }
}
