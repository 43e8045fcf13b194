/*
 * Reads pageChangeRequests from the story state once, then collects them through PageSelectFlow
 * with ScrollToClipLambda until the scope ends.
 */
package app.clips.pager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class StoryPagerStateCollector(private val owner: StoryFragment) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val pageChangeRequests = owner.storyState.value.pageChangeRequests
        PageSelectFlow(pageChangeRequests, owner).onEach(ScrollToClipLambda(owner)).launchIn(coroutineScope)
    }

}
