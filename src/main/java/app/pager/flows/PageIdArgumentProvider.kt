/*
 * Reads the required page id string from the fragment's arguments.
 */
package app.pager.flows

class PageIdArgumentProvider(
    private val fragment: QuizFragment
) : Function0<String> {
    override operator fun invoke(): String {
        val bundle = fragment.requireArguments()
        val key = "ARG_PAGE_ID"
        val value = bundle.getString(key)
        // A missing or null entry throws IllegalArgumentException instead of returning null.
        return value ?: throw IllegalArgumentException(
            "Bundle missing required extra: [pageId] $key"
        )
    }
}
