/*
 * Copies each delivery estimate from the interactor into the screen state's pageValue, doing the
 * write on the main dispatcher.
 */
package app.checkout2

import app.core.update
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

class ObserveStateJob(
    private val viewModel: HomeViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // collectLatest cancels an unfinished write when a newer estimate arrives.
        viewModel.deliveryEstimatedTimeInteractor.observe().collectLatest { pageValue ->
            withContext(Dispatchers.Main) {
                viewModel.screenState.update {
                    copy(pageValue = pageValue)
                }
            }
        }
    }
}
