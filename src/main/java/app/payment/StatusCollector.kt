package app.payment

import app.order.OrderException
import app.payment4.OrderStatus.FailedEvent
import app.payment4.OrderStatus.IdleEvent
import app.payment4.OrderStatus.NoopEvent
import app.payment4.PaymentSource
import app.payment4.PaymentSource.CardTokenSource
import app.payment4.EventMapper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import order.OrderStatus

class StatusCollector(private val processor: OrderPaymentManager, private val request: PaymentSource) {
    suspend fun collect() {
            // collectLatest cancels handling of a previous status when a newer one arrives.
            processor.tipsState
            .filterNotNull()
            .map { it.tipPaymentStatus }
            .filterNotNull()
            .collectLatest { status ->
                val event = EventMapper.fromPaymentStatus(status)
                processor.paymentStatusDataSource.update(event)
                // The token-failure branch applies only to card-token sources whose value starts
                // with "TOK_1"; other sources just publish the event.
                if (event is FailedEvent &&
                    request is CardTokenSource &&
                    request.value.startsWith("TOK_1")
                ) {
                    // Report the token failure only once until the state is reset
                    if (processor.lastFailure !is OrderStatus.NullStatus) {
                        // The code is fixed at 0; lastFailure guards against queueing a second
                        // failure until lastFailure is cleared.
                        val failure = OrderStatus.NullStatus(0)
                        processor.orderErrorDataSource.postError(failure)
                        processor.errorQueueRepository.add(OrderException(failure))
                        processor.lastFailure = failure
                    }
                }
                // Any status other than idle or noop ends the flow, so state is cleared after it
                // is published.
                if (event != IdleEvent && event != NoopEvent) processor.clearState()
            }
    }
}
