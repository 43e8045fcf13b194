/*
 * Drives the order-waiting screen from two coroutines started in init: failed payment statuses
 * become signals on uiEvents, and a finished order puts a navigation request with its id into
 * uiState. onTriggerEvent also times the visit between UserEntered and BackClick for analytics.
 */
package app.orderwait

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.PaymentRepository
import app.analytics.AnalyticsTracker
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.launch
import app.core.update
import app.usecase2.CloseOrderUseCase
import order.OrderStatus2
import app.payment4.OrderStatus
import app.session.TokenProvider

class OrderWaitingViewModel(
    val getUserIdInteractor: TokenProvider,
    val paymentRepository: PaymentRepository,
    val getCurrentOrderInteractor: CloseOrderUseCase, val eventLogger: AnalyticsTracker
) : ViewModel() {
    /**
     * With no replay or buffer, signals emitted while nothing collects uiEvents are dropped.
     */
    val events = MutableSharedFlow<Any>()
    val uiEvents = events.asSharedFlow()
    val uiState = mutableStateOf(OrderWaitingGameState())
    var startTime = 0L

    init {
        viewModelScope.launch {
            paymentRepository.orderPaymentStatusFlow().collect {
                when (it) {
                    // All three statuses emit the same empty signal.
                    OrderStatus.OrderStatusExpired, OrderStatus.OrderStatusRetryable, OrderStatus.OrderStatusDeclined -> {
                        events.emit(Any())
                    }

                    else -> {}
                }
            }
        }
        viewModelScope.launch {
            // sample(300L) forwards only the latest order per 300 ms window.
            getCurrentOrderInteractor.orderRepository.order.sample(300L)
                .collect {
                    it?.let { order ->
                        if (order.status == OrderStatus2.Completed || order.status == OrderStatus2.CourierCompleted) {
                            uiState.update { OrderWaitingGameState(true, order.id) }
                        }
                    }
                }
        }
    }

    /**
     * Entering the game starts the clock; leaving it with back logs the time spent since then.
     */
    fun onTriggerEvent(event: GameEvent) {
        when (event) {
            GameEvent.UserEntered -> startTime = System.currentTimeMillis()
            GameEvent.BackClick -> viewModelScope.launch {
                // Entered at 10_000 ms and back at 25_000 ms logs 15_000.
                TimeSpentLogger(this@OrderWaitingViewModel, System.currentTimeMillis() - startTime).log()
            }
        }
    }
}
