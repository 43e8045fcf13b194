/*
 * Watches order error statuses and emits true to uiMutActions whenever a NullStatus arrives.
 */
package checkout2

import order.OrderStatus as OrderErrorStatus
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

class EventCollector(
    private val viewModel: CheckoutViewModel
) {

    suspend fun collect(): Unit {
        viewModel.getOrderErrorStatusInteractor.invoke().collectLatest { status:OrderErrorStatus ->
            if (status is OrderErrorStatus.NullStatus) {
                viewModel.uiMutActions.emit(true)
            }
            // With collectLatest, a newer status arriving during this pause cancels the wait.
            delay(1000)
        }
    }

}
