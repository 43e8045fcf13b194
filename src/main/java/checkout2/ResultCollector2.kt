/*
 * Watches the error queue and turns each error into a signal: order, network and timeout errors
 * emit true on orderCaptureFlow, server errors emit true on validationTriggersFlow, and null or
 * other errors are ignored.
 */
package checkout2

import app.order.NetworkError
import app.order.OrderException
import app.order.ServerError
import app.order.TimeoutError

internal class ResultCollector2(
    private val viewModel: CheckoutViewModel,
) {
    suspend fun collect() {
        viewModel.errorQueueRepository.getErrorState().collect { message ->
            when (message?.exception) {
                is OrderException,
                is NetworkError,
                is TimeoutError,
                -> viewModel.orderCaptureFlow.emit(true)

                is ServerError -> viewModel.validationTriggersFlow.emit(true)

                else -> {}
            }
        }
    }
}
