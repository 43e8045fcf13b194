/*
 * Streams displayable items into the UI state's cravings until the flow ends or fails; a failure
 * is reported only while the caller's scope is still active.
 */
package app.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive

internal class CollectListJob(
    private val viewModel: BasketViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            viewModel.basketDisplayItemsUseCase.loadDisplayableItems().collectLatest { items ->
                val uiState = viewModel.uiState
                uiState.value = uiState.value.copy(
                    cravings = items.toMutableList()
                )
            }
        } catch (e: Exception) {
            // When the scope was cancelled, the caught exception is dropped, so cancellation is
            // not reported as an error.
            if (scope.isActive) {
                viewModel.reportError(e)
            }
        }
    }
}
