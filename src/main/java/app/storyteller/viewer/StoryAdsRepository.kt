package app.storyteller.viewer

import com.torsano.domain.entities.pages.Page
import kotlinx.coroutines.Job

/**
 * Ad request state shared between the stories viewer and the ad use cases: the running and last
 * request, and the page and pixel ids already handled.
 */
interface StoryAdsRepository {
    var lastRequest: Job?
    var activeRequest: Job?
    val adPageIds: MutableSet<String>
    val pixelIds: MutableSet<String>
    val adPages: MutableSet<Page>
    val shownPageIds: MutableSet<String>
}
