/*
 * Turns each payment step from the payment event flow into a payment SDK object and emits it on
 * the view model channel for that kind of step. A CVV check becomes authorization details holding
 * only a link and goes to the dialog channel. A web service payment becomes details with redirect
 * link, continue URL and authorization type and goes to the navigation channel. A Google Pay card
 * token request becomes a cart sent to the card token channel.
 */
package app.main

import app.payment4.PaymentStep
import com.payu.android.front.sdk.payment_library_core_android.events.AuthorizationDetails
import com.payu.android.front.sdk.payment_library_core_android.events.PaymentAuthorization
import com.payu.android.front.sdk.payment_library_google_pay_module.builder.Cart
import com.payu.android.front.sdk.payment_library_google_pay_module.model.Currency

class AuthResultCollector(
    private val viewModel: MainViewModel
) {
    suspend operator fun invoke() {
        viewModel.paymentInteractors.getPaymentEventInteractor().collect { step ->
            when (step) {
                is PaymentStep.CvvValidation -> {
                    val details = AuthorizationDetails.Builder()
                        .withLink(step.cvvPaymentUrl)
                        .build()

                    viewModel.dialogChannel.emit(details)
                }
                is PaymentStep.WebServicePayment -> {
                    with(step.authDetails) {
                        val details = AuthorizationDetails.Builder()
                            .withLink(redirectUri)
                            .withContinueUrl(continueUrl)
                            .withAuthorizationType(
                                when (paymentAuthorization) {
                                    app.payment4.PaymentAuthorization.PEX -> PaymentAuthorization.PEX
                                    app.payment4.PaymentAuthorization.PAY_BY_LINK -> PaymentAuthorization.PAY_BY_LINK
                                    app.payment4.PaymentAuthorization._3DS -> PaymentAuthorization._3DS
                                }
                            )
                            .build()

                        viewModel.navigationChannel.emit(details)
                    }
                }
                is PaymentStep.GooglePayRequestCardToken -> {
                    val price = step.requestData.totalPrice

                    // Only the total price comes from the request data; the currency is always PLN
                    // here.
                    val cart = Cart.Builder()
                        .withTotalPrice(price)
                        .withCurrency(Currency.PLN)
                        .build()

                    viewModel.cardTokenChannel.emit(cart)
                }
            }
        }
    }
}
