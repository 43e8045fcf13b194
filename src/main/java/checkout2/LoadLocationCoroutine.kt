/*
 * Fetches an invoice address for a tax id, skipping ids that fail validation, and sets a progress
 * flag in the UI state while the fetch runs.
 */
package checkout2

import app.core.update
import kotlin.coroutines.cancellation.CancellationException

class LoadLocationCoroutine(
    private val viewModel: CheckoutViewModel,
    private val query: String
) {
    suspend fun run() {
        if (!viewModel.invoiceRepository.isValidTaxId(query)) {
            return
        }
        viewModel.uiState.update { copy(isProgress = true) }
        try {
            val result = viewModel.invoiceRepository.fetchInvoiceAddress(query)
            viewModel.uiState.value = viewModel.uiState.value.copy(correctInvoice = result)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops, other failures go to the error
            // queue, and finally clears progress in every case.
            throw e
        } catch (e: Exception) {
            viewModel.errorQueueRepository.add(e)
        } finally {
            viewModel.uiState.update { copy(isProgress = false) }
        }
    }
}
