/*
 * Sends the entered cydeRa number to the basket repository unless it already matches the basket's
 * applied promotion, then notifies listeners and applies the promo. An ErrorSetException is routed
 * by its first error: cydeRa errors go to the cydeRa state, others to the error queue.
 */
package app.home

import app.cydera.mapErrorToState
import app.exceptions.ErrorSetException

class HandleErrorLambda(private val viewModel: BasketViewModel) {
    suspend operator fun invoke() {
        val number = viewModel.cydeRaState.value.cydeRaNumber ?: ""
        // The entered number is already the one applied to the basket
        if (number == viewModel.uiState.value.basket?.cydeRaPromotion?.cydeRaNumber) {
            viewModel.setLoading(false)
            return
        }
        try {
            viewModel.basketHolder.basketRepository.setCydeRaNumber(number)
            viewModel.notifyChannel.emit(true)
            viewModel.applyCydeRaPromo(true)
        } catch (exception: ErrorSetException) {
            // An empty error list gives null here, so the whole exception goes to the error queue.
            val setError = exception.errors.firstOrNull()
            if (setError?.errorCode == "CydeRaError") {
                viewModel.cydeRaState.mapErrorToState(exception.errors.firstOrNull())
            } else {
                viewModel.errorQueueRepository.add(exception)
            }
            viewModel.setLoading(false)
        }
    }
}
