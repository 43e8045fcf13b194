/*
 * Starts collecting the activity view model's dispatcher flow in the given scope. Each emitted
 * value goes to a CollectActivityState built for the same activity.
 */
package app.clips.pager

import com.torsano.ui.pager.StoryPagerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class CollectStateCoroutine(
    private val activity: StoryPagerActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope,
    ) {
        val dispatcher = activity.viewModel.dispatcherLazy.value as Flow<Any?>
        val collector = CollectActivityState(activity)
        // launchIn returns at once with the new job, and collection runs for as long as the scope
        // is active.
        dispatcher.onEach(collector).launchIn(scope)
    }
}
