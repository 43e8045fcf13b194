package app.order4

import app.core.update
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import app.payment4.OrderStatus

internal class PaymentResultCollector(private val viewModel: OrderReviewViewModel, private val resultContinuation: Continuation<Boolean>) {
    suspend fun collect(scope: CoroutineScope): Unit {
        // Only terminal statuses act: any failure resumes with false and marks the payment failed,
        // pending or completed (paid) resumes with true; every other status is ignored and collection continues.
        viewModel.paymentInteractors.getTipPaymentStatusInteractor().collectLatest {
            paymentStatus ->
            if (paymentStatus == OrderStatus.OrderStatusExpired || paymentStatus == OrderStatus.OrderStatusCanceled || paymentStatus == OrderStatus.OrderStatusRetryable || paymentStatus == OrderStatus.OrderStatusDeclined || paymentStatus == OrderStatus.FailedEvent) {
                viewModel.screenState.update {
                    copy(paymentState = viewModel.screenState.value.paymentState.copy(paymentFailed = true))
                }
                // Cancelling the scope after resuming stops further emissions, so the continuation
                // is resumed at most once per scope.
                resultContinuation.resumeWith(kotlin.Result.Companion.success(false))
                scope.cancel(null)
            } else if (paymentStatus == OrderStatus.OrderStatusPending || paymentStatus == OrderStatus.OrderStatusCompleted) {
                // Pending counts as success here, so the caller proceeds before the order
                // completes.
                resultContinuation.resumeWith(kotlin.Result.Companion.success(true))
                scope.cancel(null)
            }
        }
    }
}
