/*
 * Restarts a tip payment for an order when the last tip value is positive, the tip payment is
 * neither completed nor pending, and requestTipsUpdate succeeds. It then replaces the polling job,
 * resets the payment status to idle and passes the payment to payUManager with two callbacks.
 * PaymentStartLambda launches the collectors and the tips update on the new job.
 * PaymentErrorHandler forwards errors to handleError.
 */
package app.payment

import app.order3.OrderStateSyncTrigger
import app.payment2.Level
import app.payment4.PayUOrderErrorType
import app.payment4.OrderStatus.IdleEvent
import app.payment4.PaymentSource
import app.payment4.PaymentStatus.Completed
import app.payment4.PaymentStatus.Pending
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PaymentTimeoutLambda(
    private val processor: OrderPaymentManager,
    private val id: Long,
    private val request: PaymentSource,
) {
    class PaymentStartLambda(
        private val processor: OrderPaymentManager,
        private val id: Long,
        private val request: PaymentSource,
    ) {
        suspend fun invoke() {
            // Clearing lastFailure lets StatusCollector report a token failure again for this run.
            processor.lastFailure = null
            processor.errorState.value = id
            // Each coroutine runs as a child of the current pollingJob, so cancelling that job
            // stops all three.
            CoroutineScope(processor.pollingJob + Dispatchers.IO).launch {
                OrderStateSyncCollector(processor, id).collect()
            }
            CoroutineScope(processor.pollingJob + Dispatchers.IO).launch {
                StatusCollector(processor, request).collect()
            }
            // The tips update starts only after START_DELAY, once both collectors are launched.
            delay(OrderStateSyncTrigger.START_DELAY)
            CoroutineScope(processor.pollingJob + Dispatchers.IO).launch {
                TipsUpdateCoroutine(processor, id).run()
            }
        }
    }

    class PaymentErrorHandler(private val processor: OrderPaymentManager) {
        suspend operator fun invoke(e: Exception, errorKey: PayUOrderErrorType) {
            processor.handleError(e, errorKey)
        }
    }
    suspend fun invoke() {
        val timeout = processor.tipsDataSource.lastTipValue
        val order = try {
            processor.orderApi.getOrderDetails2(id)
        } catch (e: Exception) { return }
        // Only an existing order whose tip payment is neither completed nor pending continues
        val r = order?.let { r -> r.tipPaymentStatus != Completed && r.tipPaymentStatus != Pending } ?: false
        // A null or non-positive tip value skips the restart, and so does a null order.
        if (timeout?.let { it > 0 } == true && r) {
            val _t = timeout
            if (processor.requestTipsUpdate(id, _t)) {
                // Cancelling stops the collectors from an earlier start; PaymentStartLambda
                // launches on the fresh job.
                processor.pollingJob.cancel()
                processor.pollingJob = SupervisorJob()
                processor.paymentStatusDataSource.setPaymentStatus(IdleEvent)
                processor.payUManager.processPayment(
                    id,
                    request,
                    Level.Medium.INSTANCE,
                    PaymentStartLambda(processor, id, request)::invoke,
                    PaymentErrorHandler(processor)::invoke,
                )
            }
        }
    }
}
