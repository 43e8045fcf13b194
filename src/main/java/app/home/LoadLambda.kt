/*
 * Adds a product to the basket through the view model, using the stored query, threshold, tag and
 * source. It also passes a fixed basket-view analytics event and Outcome.Cancelled. An
 * ApiException raises the toast flag in the UI state, while any other failure is queued on the
 * view model's error repository.
 */
package app.home

import app.analytics3.AnalyticsScreenEvent
import app.analytics3.Outcome
import app.analytics3.ProductListSource
import app.exceptions.ApiException
import kotlinx.coroutines.CoroutineScope

class LoadLambda(
    private val viewModel: BasketViewModel,
    private val query: String,
    private val threshold: Float,
    private val tag: String,
    private val params: ProductListSource
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // params is passed both as the source and, through its name, as the final argument.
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
        }
    }

    private fun handleError(exception: Exception) {
        when (exception) {
            is ApiException -> {
                // Only isToastDisplay changes, and the rest of the UI state is copied unchanged.
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    isToastDisplay = true,
                )
            }
            else -> viewModel.errorQueueRepository.add(exception)
        }
    }
}
