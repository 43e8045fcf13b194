/*
 * Maps a Google Pay activity result onto payment state: an OK result with an intent saves the
 * token the service extracts, while every other path clears the saved token and reports an order
 * payment error whose status tells the paths apart.
 */
package app.main

import android.app.Activity
import android.content.Intent
import com.payu.android.front.sdk.payment_library_google_pay_module.service.GooglePayService
import order.OrderStatus

class GooglePayResultHandler(
    private val resultCode: Int,
    private val intent: Intent?,
    private val service: GooglePayService,
    private val viewModel: MainViewModel,
) {
    suspend fun handle() {
        val interactors = viewModel.paymentInteractors
        when {
            resultCode == Activity.RESULT_OK -> {
                if (intent != null) {
                    val paymentData = service.handleGooglePayResultData(intent)
                    // If the service yields no data or no token, nothing is saved and no error is
                    // reported.
                    paymentData?.googlePayToken?.let { interactors.updateGooglePayTokenInteractor.paymentRepository.saveGooglePayToken(it) }
                } else {
                    // An OK result without an intent has no payment data to read, so it is treated
                    // as a failure.
                    interactors.updateGooglePayTokenInteractor.paymentRepository.saveGooglePayToken(null)
                    interactors.setOrderPaymentErrorInteractor.onOrderEvent(OrderStatus.LabeledStatus.LabeledDetail.DetailTwo)
                }
            }
            resultCode == Activity.RESULT_CANCELED -> {
                interactors.updateGooglePayTokenInteractor.paymentRepository.saveGooglePayToken(null)
                interactors.setOrderPaymentErrorInteractor.onOrderEvent(OrderStatus.LabeledStatus.LabeledDetail.DetailOne)
            }
            // Google Pay error result
            resultCode == 1 -> {
                interactors.updateGooglePayTokenInteractor.paymentRepository.saveGooglePayToken(null)
                // The intent may be null here; the service's error status supplies the message
                // carried in the reported error.
                val errorStatus = service.handleGooglePayErrorStatus(intent)
                interactors.setOrderPaymentErrorInteractor.onOrderEvent(OrderStatus.LabeledStatus.LabeledDetail.DetailMessage(errorStatus.errorMessage))
            }
            else -> {
                interactors.updateGooglePayTokenInteractor.paymentRepository.saveGooglePayToken(null)
                interactors.setOrderPaymentErrorInteractor.onOrderEvent(OrderStatus.LabeledStatus.LabeledDetail.DetailThree)
            }
        }
    }
}
