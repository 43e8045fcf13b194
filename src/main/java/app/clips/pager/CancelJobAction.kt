/*
 * Cancels the view model's coroutine scope, then sets its loading flow to true.
 */
package app.clips.pager

import com.torsano.ui.pager.StoryPagerViewModel
import kotlinx.coroutines.cancel

class CancelJobAction(private val viewModel: StoryPagerViewModel) {
    suspend operator fun invoke(pageLoaded: Unit) {
        viewModel.coroutineScope.cancel()

        viewModel.loadingFlow.value = true
    }
}
