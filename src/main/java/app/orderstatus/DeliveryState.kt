package app.orderstatus

/** Stage of the active delivery as the delivery-status screen shows it. */
enum class DeliveryState {
    Idle,
    Registered,
    CourierAccepted,
    CourierRejected,
    CourierPicking,
    CourierPickFailed,
    PickingCompleted,
    CourierTracking,
    CourierAtLocation,
    CourierCompleted,
    Completed,
}
