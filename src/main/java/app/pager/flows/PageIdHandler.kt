/*
 * A null page id zeroes pageStartTime; any other id starts the page, stamped with nowMillis.
 */
package app.pager.flows

class PageIdHandler(private val fragment: StoryPageFragment) : suspend (String?) -> Unit {
    override suspend fun invoke(pageId: String?) {
        if (pageId == null) fragment.pageStartTime = 0L else fragment.onPageStarted(pageId, fragment.nowMillis())
    }
}
