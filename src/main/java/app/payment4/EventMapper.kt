/*
 * Maps every backend payment status to one OrderStatus in a when expression, which must cover each
 * case, so any new status needs its own branch here.
 */
package app.payment4

/** Turns the backend's payment status of an order into the payment event the screens follow. */
object EventMapper {
    fun fromPaymentStatus(paymentStatus: PaymentStatus): OrderStatus =
        when (paymentStatus) {
            PaymentStatus.New,
            PaymentStatus.Pending,
            PaymentStatus.WaitingForConfirmation -> OrderStatus.OrderStatusPending
            PaymentStatus.Completed -> OrderStatus.OrderStatusCompleted
            PaymentStatus.Canceled,
            PaymentStatus.Refund,
            PaymentStatus.FullRefund -> OrderStatus.OrderStatusCanceled
            PaymentStatus.Rejected -> OrderStatus.OrderStatusDeclined
            PaymentStatus.Expired -> OrderStatus.OrderStatusExpired
            PaymentStatus.Error -> OrderStatus.FailedEvent
            // Unknown becomes a retryable state, while Error maps to FailedEvent; the refund
            // statuses count as canceled.
            PaymentStatus.Unknown -> OrderStatus.OrderStatusRetryable
        }
}
