/*
 * Watches the order tip error status and sends Unit to retryChannel whenever
 * OrderStatus.NullStatus arrives.
 */
package app.order4

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import order.OrderStatus

internal class CollectSourceLambda(private val viewModel: OrderReviewViewModel) {
    suspend fun invoke(scope: CoroutineScope) {
        val stage = viewModel.paymentInteractors.getOrderTipErrorStatusInteractor()
        val destination: suspend (OrderStatus?) -> Unit = { status ->
            if (status is OrderStatus.NullStatus) {
                viewModel.retryChannel.emit(value = Unit)
            }
        }
        stage.collectLatest(action = destination)
    }
}
