/*
 * Reacts to a CVV check outcome by first marking CVV validation as handled, then reporting a
 * cancelled or failed payment as an order payment error with a distinct status for each; any other
 * outcome is only marked handled.
 */
package app.main

import com.payu.android.front.sdk.payment_add_card_module.status.CvvPaymentStatus
import order.OrderStatus

class CvvPaymentStatusHandler(private val viewModel: MainViewModel, private val status: CvvPaymentStatus) {

    suspend fun handle() {
        viewModel.paymentInteractors.setCvvValidationHandledInteractor.execute()
        when (status) {
            CvvPaymentStatus.CANCEL_PAYMENT -> viewModel.paymentInteractors.setOrderPaymentErrorInteractor.onOrderEvent(OrderStatus.LabeledStatus.LabeledPrimary.LabeledPrimaryOne)
            CvvPaymentStatus.PAYMENT_ERROR  -> viewModel.paymentInteractors.setOrderPaymentErrorInteractor.onOrderEvent(OrderStatus.LabeledStatus.LabeledPrimary.LabeledPrimaryTwo)
            else                            -> { /* no-op */ }
        }
    }
}
