/*
 * Loads one invoice snapshot from the repository and stores it in uiState, together with the
 * selected flag of an OnInvoiceSelected event.
 */
package app.profile

import invoice.AddressInfo
import app.core.update
import kotlinx.coroutines.flow.firstOrNull

class LoadItemCoroutine(private val viewModel: ProfileViewModel, private val mode: ProfileEvent) {
    suspend operator fun invoke() {
        // firstOrNull suspends until the first emission; if the flow completes without emitting, a
        // default AddressInfo is used.
        val invoice = viewModel.invoiceRepository
            .observeInvoiceData()
            .firstOrNull() ?: AddressInfo()
        viewModel.uiState.update {
            it.copy(
                invoiceSelected = (mode as ProfileEvent.OnInvoiceSelected).isSelected,
                invoice = invoice
            )
        }
    }
}
