/*
 * Loads the details of the owner's order once and publishes them to the order summary, which the
 * order collector turns into screen state.
 */
package app.order4

import app.core.update

internal class OrderPollLambda(
    private val owner: OrderReviewViewModel,
) {
    suspend operator fun invoke() {
        val orderId = owner.orderId
        // With no id, or when the repository returns null, the screen state is reset.
        if (orderId == null) {
            owner.screenState.update { OrderDetailsResetLambda(it) }
            return
        }

        // A thrown exception leaves both the summary and the screen state as they were.
        try {
            val order = owner.getOrderDetailsInteractor.orderRepository.loadOrderDetails(orderId)
            if (order != null) {
                owner.orderSummaryState.value = order
            } else {
                owner.screenState.update { OrderDetailsResetLambda(it) }
            }
        } catch (_: Exception) {
        }
    }
}
