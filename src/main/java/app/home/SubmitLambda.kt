/*
 * Runs the same basket add as the load callable, and on success it raises cravingsAdded in the UI
 * state by one. Each step has its own try block that sends failures to handleError. An
 * ApiException sets the toast flag, and any other exception goes to the error queue.
 */
package app.home

import app.analytics3.AnalyticsScreenEvent
import app.analytics3.Outcome
import app.analytics3.ProductListSource
import app.exceptions.ApiException
import app.core.update
import kotlinx.coroutines.CoroutineScope

class SubmitLambda(
    private val viewModel: BasketViewModel,
    private val query: String,
    private val threshold: Float,
    private val tag: String,
    private val params: ProductListSource
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            viewModel.addProductToBasket.addProductToBasket(
                query,
                threshold,
                tag,
                AnalyticsScreenEvent.BasketViewEvent.instance,
                params,
                Outcome.Cancelled,
                params.name
            )
        } catch (exception: Exception) {
            handleError(exception)
            // Returning here skips the counter update, so a failed add is never counted.
            return
        }
        try {
            // This step is reached only after the add succeeded; for example, cravingsAdded of 2
            // becomes 3.
            viewModel.uiState.update {
                copy(
                    cravingsAdded = viewModel.uiState.value.cravingsAdded + 1,

                )
            }
        } catch (exception: Exception) {
            // A failure during the state update goes through the same handler as a failed add.
            handleError(exception)
            return
        }
    }

    private fun handleError(exception: Exception) {
        when (exception) {
            is ApiException -> {
                // Only isToastDisplay is set, and every other field keeps its current value.
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    isToastDisplay = true,
                )
            }
            else -> viewModel.errorQueueRepository.add(exception)
        }
    }
}
