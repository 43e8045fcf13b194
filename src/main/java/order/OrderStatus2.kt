package order

/** Status of an order on the backend (read from OrderStatusModel). */
enum class OrderStatus2 {
    New,
    CourierAccepted,
    CourierRejected,
    CourierPicking,
    PickingCompleted,
    CourierTracking,
    CourierAtLocation,
    CourierCompleted,
    Completed,
    PaymentRejected,
    PendingPayment,
    PaymentComplete,
    Canceled,
}
