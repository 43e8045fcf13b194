/*
 * Mirrors the current order's silent-delivery flag and comment into the UI state whenever the
 * order repository emits.
 */
package checkout2

import app.core.update
import order.Order
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter

class ResultCollector(
    private val viewModel: CheckoutViewModel
) {

    suspend fun collect(): Unit {
        // Nulls are filtered out first, so the false and empty-string fallbacks below only satisfy
        // the nullable type.
        viewModel.getCurrentOrderInteractor.orderRepository.order.filter { it != null }.collectLatest { order: Order? ->
            viewModel.uiState.update { copy(
                silentDelivery = order?.silentDelivery ?: false,
                deliveryInstructions = order?.comment ?: ""
            ) }
        }
    }

}
