package app.clips.pager

import com.torsano.domain.entities.pages.Page

/**
 * Returns the page's swipe-up text when [showUpText] is set, otherwise null.
 */
internal class SwipeUpTextSuspendLambda {
    /**
     * The page is passed even when ignored, so callers need not branch.
     */
    suspend fun invoke(showUpText: Boolean, page: Page): String? =
        if (showUpText) page.swipeUpText else null
}
