/*
 * Attaches a ClipChangeCollector to the clip view model's page state and launches collection in
 * the given scope. It returns at once, and collection lasts until that scope is cancelled.
 */
package app.clips.pager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class CollectSuspendLambda(private val clipFragment: ClipFragment) {
    public suspend fun invoke(scope: CoroutineScope) {
        val flow: Flow<ClipPageData> = clipFragment.clipViewModel.pageState.toStateFlow()
        flow.onEach(ClipChangeCollector(clipFragment)).launchIn(scope)
    }
}
