package app.pager.flows

/** The video page's page id argument (ARG_PAGE_ID); a missing one fails. */
class PageInitializer(private val fragment: StoryScopeHolderB) : () -> String {
    override fun invoke(): String = requireNotNull(fragment.requireArguments().getString("ARG_PAGE_ID")) {
        "Bundle missing required extra: [pageId] ARG_PAGE_ID"
    }
}
