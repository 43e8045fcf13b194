/*
 * Loads an order's invoice address into the screen state, shows progress during the call and
 * queues any failure.
 */
package app.profile

suspend fun ProfileViewModel.fetchInvoice(orderId: String) {
    if (!invoiceRepository.isValidTaxId(orderId))
        return

    setLoading(true)

    try {
        val invoice = invoiceRepository.fetchInvoiceAddress(orderId)
        uiState.value = uiState.value.copy(invoice = invoice)
    } catch (th: Exception) {
        errorQueueRepository.add(th)
    } finally {
        setLoading(false)
    }
}
