/*
 * Handles the web payment activity's result by marking the web payment as handled, then mapping
 * the status extracted from the intent to an order payment error, a CVV continuation, or nothing
 * on success. A missing intent, a missing result or an unlisted status all report the same error
 * status.
 */
package app.main

import android.content.Intent
import com.payu.android.front.sdk.payment_library_webview_module.web.authorization.WebPaymentStatus
import com.payu.android.front.sdk.payment_library_webview_module.web.service.WebPaymentService
import order.OrderStatus

class WebPaymentResultHandler(private val viewModel: MainViewModel, private val intent: Intent?) {

    suspend fun handle() {
        val interactors = viewModel.paymentInteractors
        // Marked before any branch, so even the early return for a missing intent leaves the web
        // payment marked as handled.
        interactors.setWebPaymentServiceHandledInteractor.execute()

        if (intent == null) {
            interactors.setOrderPaymentErrorInteractor.onOrderEvent(OrderStatus.LabeledStatus.LabeledSecondary.SecondaryFour)
            return
        }

        val result = WebPaymentService.extractPaymentResult(intent)
        when (result?.webPaymentStatus) {
            WebPaymentStatus.CANCEL_PAYMENT       -> interactors.setOrderPaymentErrorInteractor.onOrderEvent(OrderStatus.LabeledStatus.LabeledSecondary.SecondaryOne)
            WebPaymentStatus.PAYMENT_ERROR        -> interactors.setOrderPaymentErrorInteractor.onOrderEvent(OrderStatus.LabeledStatus.LabeledSecondary.SecondaryTwo)
            WebPaymentStatus.SSL_VALIDATION_ERROR -> interactors.setOrderPaymentErrorInteractor.onOrderEvent(OrderStatus.LabeledStatus.LabeledSecondary.SecondaryThree)
            WebPaymentStatus.SUCCESS              -> { }
            WebPaymentStatus.WARNING_CONTINUE_CVV -> {
                // Continuing with CVV passes the continuation URL to CVV validation instead of
                // reporting an error.
                val url = result!!.continuePaymentUrl.get()
                interactors.validateCvvInteractor.execute(url)
            }
            else                                  -> interactors.setOrderPaymentErrorInteractor.onOrderEvent(OrderStatus.LabeledStatus.LabeledSecondary.SecondaryFour)
        }
    }
}
