/*
 * Reacts to each order summary by rebuilding the screen and feedback sheet state, then recomputes
 * the loaded flag and the submit state.
 */
package app.order4

import app.core.update
import app.payment4.PaymentStatus
import kotlinx.coroutines.flow.collectLatest

internal class CollectOrdersLambda(
    private val owner: OrderReviewViewModel,
) {
    suspend operator fun invoke() {
        owner.orderSummaryState.collectLatest { order ->
            if (order != null) owner.screenState.update { MapOrderToStateLambda(order, owner)(it) }
            // Steps are applied first and the courier name second, both onto the current banner
            // state.
            if (order != null) owner.bannerState.update { ApplyNoteLambda(order)(MapStepsLambda(order)(it)) }
            // True only for an order whose tip payment is neither completed nor pending; a null
            // order clears the flag but leaves the earlier screen state in place.
            owner.isOrderLoaded = order != null &&
                order.tipPaymentStatus != PaymentStatus.Completed && order.tipPaymentStatus != PaymentStatus.Pending
            owner.updateSubmitState()
        }
    }
}
