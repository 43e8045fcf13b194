/*
 * Asks the view model's loading manager to preload its page, passing the view model along with the
 * page.
 */
package app.pager.flows

import com.torsano.ui.pager.pages.VideoViewModel
import kotlinx.coroutines.CoroutineScope

class VideoPrefetchStarter(private val viewModel: VideoViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadingManager.preload(viewModel, viewModel.page)
    }
}
