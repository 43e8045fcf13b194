/*
 * Mirrors OrderWorkScheduler for tips: idle events from the tip payment status source become
 * one-time WorkManager jobs running TipOngoingPaymentWorker. Both schedulers take the same
 * PaymentWorkDependencies but read different sources from it.
 */
package app.work

import com.valtalia.delivery_datasource.ongoingPayment.TipOngoingPaymentWorker
import java.util.Collections
import app.payment4.OrderStatus
import androidx.work.OneTimeWorkRequest
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance

class TipWorkScheduler(
    private val dependencies: PaymentWorkDependencies
) {
    /**
     * Never returns while the source flow stays open; cancel the collecting coroutine to stop
     * enqueuing.
     */
    suspend fun schedule() {
        // Only OrderStatus.IdleEvent values pass; other statuses on the tip source are dropped.
        val tipPaymentFlow = dependencies.tipPaymentStatusDataSource.paymentStatusFlow.asSharedFlow()
            .filterIsInstance<OrderStatus.IdleEvent>()

        // Enqueues a one-time worker for every idle event
        tipPaymentFlow.collectLatest {
            val request = OneTimeWorkRequest.Builder(TipOngoingPaymentWorker::class.java).build()
            dependencies.workManager.enqueue(Collections.singletonList(request))
        }
    }
}
