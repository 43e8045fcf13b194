/*
 * Submits the invoice currently held in uiState to the repository, running the call on
 * Dispatchers.IO.
 */
package app.profile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ObserveStateCoroutine(private val viewModel: ProfileViewModel) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            viewModel.invoiceRepository.submitInvoice((viewModel.uiState.value.invoice))
        }
    }
}
