/*
 * Reads the page id from the fragment's arguments on each call. requireArguments throws if no
 * bundle is set, and requireNotNull throws if the id key is absent.
 */
package app.pager.flows

class PageIdArgument(private val fragment: StorytellerEngagementFragment) : () -> String {
    override fun invoke(): String {
        return requireNotNull(
            fragment
                .requireArguments()
                .getString(StorytellerEngagementFragment.ARG_PAGE_ID)
        ) { "Bundle missing required extra: [pageId] ${StorytellerEngagementFragment.ARG_PAGE_ID}" }
    }
}
