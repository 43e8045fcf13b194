/*
 * Mirrors each payment status from the payment repository's flow into the checkout view model's UI
 * state, then, from the second emission on, keeps the error queue in step with that status.
 * Failed, expired and retryable statuses queue an OrderException unless the current error already
 * is one. An idle status resets the queue only when its current error is an OrderException.
 * collect suspends until the status flow completes.
 */
package checkout2

import app.order.OrderException
import app.payment4.OrderStatus
import checkout.PaymentAction
import kotlinx.coroutines.flow.collectIndexed
import kotlinx.coroutines.flow.first
import order.OrderStatus as PaymentStatus

internal class ActiveOrderCollector(
    private val viewModel: CheckoutViewModel,
) {
    suspend fun collect() {
        // Every emission rewrites paymentStatus, primaryButtonType and
        // isAnyPaymentMethodSelected on a copy of the current state, so other fields are kept.
        viewModel.getPaymentStatusInteractor.paymentRepository.orderPaymentStatusFlow()
            .collectIndexed { index, paymentStatus ->
                val cachedShipping = viewModel.uiState.value
                viewModel.uiState.value =
                    cachedShipping.copy(
                        paymentStatus = paymentStatus,
                        primaryButtonType = when (paymentStatus) {
                            // Declined, expired, any FailedEvent and retryable statuses offer a
                            // retry; pending and idle show no primary button; every other status,
                            // NoopEvent included, offers ordering.
                            OrderStatus.OrderStatusDeclined,
                            OrderStatus.OrderStatusExpired,
                            is OrderStatus.FailedEvent,
                            OrderStatus.OrderStatusRetryable -> PaymentAction.RETRY_PAYMENT

                            OrderStatus.OrderStatusPending,
                            OrderStatus.IdleEvent -> null

                            else -> PaymentAction.ORDER_NOW
                        },
                        isAnyPaymentMethodSelected =
                            when (paymentStatus) {
                                // Only NoopEvent counts as a selected payment method; each other
                                // status clears the flag.
                                OrderStatus.NoopEvent -> true
                                else -> false
                            },
                        // a payment in progress: the checkout's back (ChooseCallbackLambda) cancels the order
                        isProgress = paymentStatus == OrderStatus.OrderStatusPending,
                    )

                // The first emission only updates the state.
                if (index <= 0) {
                    return@collectIndexed
                }

                when (paymentStatus) {
                    is OrderStatus.FailedEvent,
                    OrderStatus.OrderStatusExpired,
                    OrderStatus.OrderStatusRetryable,
                    -> {
                        // Looks only at the error state's first value: a null state or a non-order
                        // error queues OrderException(PaymentStatus.ErrorStatus2), while an
                        // existing OrderException stops a second one being added.
                        val message = viewModel.errorQueueRepository.getErrorState().first()
                        when (message?.exception) {
                            is OrderException -> {}
                            else -> viewModel.errorQueueRepository.add(
                                OrderException(PaymentStatus.ErrorStatus2),
                            )
                        }
                    }

                    OrderStatus.IdleEvent -> {
                        // Resets the queue only for an OrderException, so other errors survive an
                        // idle status.
                        val message = viewModel.errorQueueRepository.getErrorState().first()
                        when (message?.exception) {
                            is OrderException -> viewModel.errorQueueRepository.reset()
                            else -> {}
                        }
                    }
                    else -> {
                        // No action
                    }
                }
            }
    }
}
