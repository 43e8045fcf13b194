/*
 * Decides whether a page is due an ad. It is due one when its id is in the manager's ad page ids
 * and not yet in its shown page ids.
 */
package app.feed

import app.storyteller.viewer.StoryAdsManager
import app.storyteller.viewer.StoryAdsRepository
import com.torsano.domain.entities.pages.Page

/**
 * @return whether an ad should be requested for the page
 */
internal class ShouldRequestAdForPageUseCase(
    private val storyAdsRepository: StoryAdsRepository,
) {
    fun shouldRequestAdForPage(page: Page): Boolean {
        // The cast throws ClassCastException if the repository is not a StoryAdsManager.
        val storyAdsManager = storyAdsRepository as StoryAdsManager
        return page.id in storyAdsManager.adPageIds &&
            page.id !in storyAdsManager.shownPageIds
    }
}
