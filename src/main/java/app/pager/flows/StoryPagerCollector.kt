/*
 * Ignores the given scope and suspends until PollResultsLoader, built with the fragment and null,
 * finishes inside a new coroutineScope.
 */
package app.pager.flows

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class StoryPagerCollector(private val fragment: StorytellerEngagementFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        coroutineScope(PollResultsLoader(fragment, null))
    }
}
