/*
 * Turns idle events from the order payment status stream into WorkManager jobs that run
 * OrderOngoingPaymentWorker. Its collaborators arrive bundled in PaymentWorkDependencies, and
 * schedule must run inside a coroutine that stays alive for jobs to keep being enqueued.
 */
package app.work

import com.valtalia.delivery_datasource.ongoingPayment.OrderOngoingPaymentWorker
import java.util.Collections
import app.payment4.OrderStatus
import androidx.work.OneTimeWorkRequest
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance

class OrderWorkScheduler(
    private val dependencies: PaymentWorkDependencies
) {
    /**
     * Suspends while collecting, so it returns only if the status flow completes; cancelling the
     * calling coroutine stops scheduling.
     */
    suspend fun schedule() {
        val orderPaymentFlow = dependencies.orderPaymentStatusDataSource.paymentStatusFlow.asSharedFlow()
            .filterIsInstance<OrderStatus.IdleEvent>()

        // Enqueues a one-time worker for every idle event
        orderPaymentFlow.collectLatest {
            // A fresh request per event means two idle events yield two separate jobs.
            val request = OneTimeWorkRequest.Builder(OrderOngoingPaymentWorker::class.java).build()
            dependencies.workManager.enqueue(Collections.singletonList(request))
        }
    }
}
