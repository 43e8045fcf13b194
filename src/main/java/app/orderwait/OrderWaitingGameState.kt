/*
 * Holds whether to navigate to order details, with that order's id.
 */
package app.orderwait

data class OrderWaitingGameState(
    val shouldNavigateToOrderDetails: Boolean = false,
    val orderId: Long? = null
)
