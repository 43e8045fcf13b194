/*
 * Submits an order. It first saves or clears the tip choice, then resolves the payment source and
 * the slot, and finally builds the order data from the UI state.
 */
package checkout2

import app.payment4.PaymentSource
import invoice.AddressDetails
import invoice.Invoice
import order.OrderCreationData

class SubmitOrderCoroutine(
    private val viewModel: CheckoutViewModel,
    private val route: PaymentSource?,
    private val includeVoucher: Boolean,
    private val isDelivery: Boolean
) {
    suspend fun run() {
        with(viewModel) {
            // 1. Save Tip Preference
            val currentTip = uiState.value.savedTipValue
            // The tip is saved only when the box is checked and a value exists; otherwise any
            // saved selection is cleared.
            if (uiState.value.saveTipChecked && currentTip != null) {
                tipsInteractors.saveTipSelectionInteractor(currentTip)
            } else {
                tipsInteractors.clearTipSelectionInteractor()
            }

            // 2. Resolve Source
            var selectedRoute = route
            if (selectedRoute is PaymentSource.PblSource) {
                // A PblSource is replaced by the result of requestTipPayment before the null check
                // below.
                selectedRoute = requestForGooglePayCardTokenInteractor.paymentRepository.requestTipPayment(selectedRoute)
            }

            // 3. Resolve Slot
            val voucherDeliverySlot = if (includeVoucher) uiState.value.selectedSlot else null

            // 4. Create Order
            if (selectedRoute != null) {
                // A null route skips order creation, and the state is read once here so that the
                // fields below share one snapshot.
                val state = uiState.value
                // willWait takes isDelivery, and scheduleSlot holds the selected slot only when
                // includeVoucher is true, otherwise null.
                val orderCreationData= OrderCreationData(
                	willWait = isDelivery,
                	paymentMethod = selectedRoute,
                	scheduleSlot = voucherDeliverySlot,
                	silentDelivery = state.silentDelivery,
                	invoiceDelivery = state.invoiceDelivery,
                	invoice = Invoice(
                		name = state.correctInvoice.name,
                		taxId = state.correctInvoice.taxId,
                		addressDetails = AddressDetails(
                			street = state.correctInvoice.street,
                			postalCode = state.correctInvoice.postalCode,
                			city = state.correctInvoice.city
                		)
                	),
                	deliveryInstructions = state.deliveryInstructions
                )
                payForTheOrderInteractor.paymentRepository.submitOrderCreation(orderCreationData)
            }
        }
    }
}
