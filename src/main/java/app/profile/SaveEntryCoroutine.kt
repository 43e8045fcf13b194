/*
 * Submits the given AddressInfo to the invoice repository on the caller's dispatcher.
 */
package app.profile

import invoice.AddressInfo

class SaveEntryCoroutine(private val viewModel: ProfileViewModel, private val entry: AddressInfo) {
    suspend operator fun invoke() {
        viewModel.invoiceRepository.submitInvoice(entry)
    }
}
