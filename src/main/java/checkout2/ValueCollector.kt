/*
 * Copies every order status from the interactor, null included, into the UI state's orderStatus.
 */
package checkout2

import order.OrderStatus2 as OrderStatus
import kotlinx.coroutines.flow.collectLatest

class ValueCollector(
    private val viewModel: CheckoutViewModel
) {

    suspend fun collect(): Unit {
        viewModel.getOrderStatusInteractor.invoke().collectLatest { status:OrderStatus? ->
            viewModel.uiState.value = viewModel.uiState.value.copy(orderStatus = status)
        }
    }
}
