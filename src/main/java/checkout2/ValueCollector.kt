package checkout2

import order.OrderStatus
import tx.collectLatest

class ValueCollector(
    private val viewModel: CheckoutViewModel
) {

    suspend fun collect(): Unit {
        // A null status is stored as is, replacing any earlier status.
        viewModel.getOrderStatusInteractor.invoke().collectLatest { status:OrderStatus? ->
            viewModel._uiState.value = viewModel._uiState.value.copy(orderStatus = status)
        }
    }
}
