/*
 * Suspends to fetch the bitmap at imageUrl through the fragment's loading manager and context, and
 * returns the result; the given scope is not used.
 */
package app.pager.flows

import kotlinx.coroutines.CoroutineScope

class LoadingCollector(
    private val fragment: StorytellerEngagementFragment,
    private val imageUrl: String
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val loadingManager = fragment.loadingManager
        val context = fragment.requireContext()
        return loadingManager.fetchBitmap(imageUrl, context)
    }
}
