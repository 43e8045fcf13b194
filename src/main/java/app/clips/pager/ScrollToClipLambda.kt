package app.clips.pager

import app.storyteller.viewer.PageChangeRequest

/**
 * Handles [PageChangeRequest] events; scrolls to the requested clip
 * unless the story pager view model is exit animating or the activity is finishing.
 * Scrolls to -1 when the page is not in the adapter, and to 0 when there are no pages.
 */
class ScrollToClipLambda(
    private val fragment: ClipsFragment,
) : suspend (PageChangeRequest) -> Unit {

    override suspend fun invoke(event: PageChangeRequest) {
        val viewModel = fragment.storyPagerViewModel
        // Skipping during exit animation or activity finish avoids scrolling a pager that is being
        // torn down.
        if (!viewModel.isExitAnimating && !fragment.requireActivity().isFinishing) {
            val pages = fragment.storyAdapter?.pages
            // indexOfFirst gives -1 when the page id is absent; the elvis yields 0 only when there
            // is no adapter, not for an empty list (that also gives -1).
            val index = pages?.indexOfFirst { it.id == event.page.id } ?: 0
            fragment.scrollToClip(index, false)
        }
    }
}
