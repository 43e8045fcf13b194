package app.payment5

import app.payment4.OrderStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PaymentStatusDataSource {
    /**
     * Starts at NoopEvent, so collectors get a value before any real status.
     */
    val paymentStatusFlow =
        MutableStateFlow<OrderStatus>(OrderStatus.NoopEvent)

    val mutex = Mutex()

    /**
     * May return before the value is set. Writes run one at a time under the mutex, in call order.
     */
    fun setPaymentStatus(paymentStatus: OrderStatus) {
        CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.UNDISPATCHED) {
            mutex.withLock {
                paymentStatusFlow.value = paymentStatus
            }
        }
    }
}
