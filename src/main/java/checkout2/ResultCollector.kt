package checkout2

import app.core.update
import order.Order
import tx.collectLatest
import tx.filter

class ResultCollector(
    private val viewModel: CheckoutViewModel
) {

    suspend fun collect(): Unit {
        // Null orders are filtered out, but the null fallbacks still give false and an empty
        // comment.
        viewModel.getCurrentOrderInteractor.invoke().filter { it != null }.collectLatest { order: Order? ->
            viewModel._uiState.update { copy(
                silentDeliverySelected = order?.silentDelivery ?: false,
                deliveryComment = order?.comment ?: ""
            ) }
        }
    }

}
