/*
 * Submits the UI state's correctInvoice on the IO dispatcher and, only after that returns, sends
 * CheckoutEvent.Load to the view model; if the submit throws, Load is not sent.
 */
package checkout2

import checkout.CheckoutEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class StatusDispatcher(
    private val viewModel: CheckoutViewModel,
) {
    suspend fun dispatch() {
        withContext(Dispatchers.IO) {
            viewModel.invoiceRepository.submitInvoice(
                invoice = viewModel.uiState.value.correctInvoice,
            )
        }

        viewModel.handleEvent(CheckoutEvent.Load)
    }
}
