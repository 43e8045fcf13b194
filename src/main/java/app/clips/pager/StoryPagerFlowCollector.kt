/*
 * Starts collecting the gesture state with PagerGestureCollector in the given scope; collection
 * runs until that scope is cancelled.
 */
package app.clips.pager

import com.torsano.ui.pager.StoryPagerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class StoryPagerFlowCollector(private val activity: StoryPagerActivity) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        activity.viewModel.gestureState.onEach(PagerGestureCollector(activity)).launchIn(coroutineScope)
    }

}
