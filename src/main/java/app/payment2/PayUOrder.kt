/*
 * Carries an order's payment status, its id and an optional redirect URI.
 */
package app.payment2

data class PayUOrder(
    val statusCode: PaymentStatus,
    val redirectUri: String?,
    val orderId: String,
)
