/*
 * Loads the deal's details and copies each emission into the view model's state. Failures become
 * either an on-screen error flag or an entry in the shared error queue.
 */
package app.basket6

import app.exceptions.ApiException
import app.core.update
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.collectLatest

class BasketLoadCoroutine(private val viewModel: BasketViewModel) {
    suspend operator fun invoke() {
        try {
            viewModel.getDealDetailsInteractor.loadBargain(viewModel.dealId).collectLatest { dealDetails ->
                viewModel.state.update {
                    copy(dealDetails = dealDetails, showLoading = false)
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the view model's scope stops this coroutine instead of
            // being reported as an error.
            throw e
        } catch (e: Exception) {
            if (e is ApiException) {
                viewModel.state.update {
                    copy(showError = true)
                }
            } else {
                viewModel.errorQueueRepository.add(e)
            }
        } finally {
            // Runs after success, failure and cancellation alike, so the loading indicator never
            // stays shown.
            viewModel.state.update {
                copy(showLoading = false)
            }
        }
    }
}
