/*
 * Holds the redirect and continue URLs together with the PaymentAuthorization they belong to.
 */
package app.payment4

data class AuthDetails(
    val redirectUri: String,
    val continueUrl: String,
    val paymentAuthorization: PaymentAuthorization
)
