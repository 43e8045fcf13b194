/*
 * Creates a ClipPagerViewModel for a ViewModelProvider. The answer tracker and analytics
 * controller are fixed at construction, while the dismiss controller and coroutine scope come from
 * a provider pair that is read on every create call.
 */
package app.clips.pager

import app.tracking2.StoryAnalyticsController
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torsano.ui.pager.ClipPagerViewModel
import app.component.AnswerTracker
import dismiss.DismissScreenFlow as DismissController
import kotlinx.coroutines.CoroutineScope

class ClipPagerViewModelFactory2 constructor(
    private val infoEntry: PairMarker,
    private val repository: AnswerTracker,
    private val analyticsController: StoryAnalyticsController,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The first provider in the pair supplies the dismiss controller and the second supplies
        // the scope; modelClass is ignored, so the result is always a ClipPagerViewModel under an
        // unchecked cast to T.
        val pair = (infoEntry as PairSourceHolder).sourcePair
        val dismissController = pair.first.get() as DismissController
        val scope = pair.second.get() as CoroutineScope
        return ClipPagerViewModel(repository, analyticsController, dismissController, scope) as T
    }
}
