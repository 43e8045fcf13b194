/*
 * Receives an ad, then switches to the owner's main context to drain pending tasks, passing the
 * ad's insertion into stories as the idle callback.
 */
package app.storyteller.viewer

import app.pager.ad.AdData
import kotlinx.coroutines.withContext

internal class WithDispatcherLambda(private val owner: StoryAdsManager2) {
    suspend operator fun invoke(value: AdData) {
        val insertAction = InsertAdIntoStoriesAction(owner = this.owner, ad = value)
        withContext(this.owner.main) {
            DrainPendingTasks(viewModel = this@WithDispatcherLambda.owner, onIdle = insertAction).invoke()
        }
    }
}
