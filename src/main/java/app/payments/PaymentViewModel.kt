/*
 * Watches the repository's order payment status for as long as the view model lives and emits a
 * bare event whenever the status is expired, retryable or declined. Observers collect eventsFlow
 * to react to those statuses.
 */
package app.payments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.payment4.OrderStatus
import app.repository.PaymentRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PaymentViewModel(
    private val paymentRepository: PaymentRepository
): ViewModel() {

    /**
     * With no replay or buffer, an emit is dropped if nobody is subscribed and otherwise suspends
     * until every subscriber takes it.
     */
    private val events = MutableSharedFlow<Any>()
    val eventsFlow = events.asSharedFlow()

    init {
        viewModelScope.launch {
            // collectLatest cancels an emit that is still suspended once a newer status arrives.
            paymentRepository.orderPaymentStatusFlow().collectLatest { status ->
                when (status) {
                    OrderStatus.OrderStatusExpired, OrderStatus.OrderStatusRetryable, OrderStatus.OrderStatusDeclined -> {
                        events.emit(Any())
                    }
                    // All other statuses can be ignored
                    else -> {}
                }
            }
        }
    }
}
