package app.payment4

/**
 * The state of the payment of an order or a tip, as the payment flows publish it. Also read
 * under the name PaymentEvent. NoopEvent is the state before any payment; IdleEvent marks a
 * payment that is under way.
 */
sealed class OrderStatus {
    object NoopEvent : OrderStatus()
    object IdleEvent : OrderStatus()
    object OrderStatusPending : OrderStatus()
    object OrderStatusCompleted : OrderStatus()
    object OrderStatusCanceled : OrderStatus()
    object OrderStatusExpired : OrderStatus()
    object OrderStatusRetryable : OrderStatus()
    object OrderStatusDeclined : OrderStatus()
    object FailedEvent : OrderStatus()
}
