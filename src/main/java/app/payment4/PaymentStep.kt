/*
 * Names the next action in the payment flow: web authorization, a Google Pay card token request,
 * or a CVV check.
 */
package app.payment4

sealed class PaymentStep {
    data class WebServicePayment(val authDetails: AuthDetails) : PaymentStep()
    data class GooglePayRequestCardToken(val requestData: TipAmountRequest) : PaymentStep()
    data class CvvValidation(val cvvPaymentUrl: String) : PaymentStep()
}
