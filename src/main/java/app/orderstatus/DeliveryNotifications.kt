package app.orderstatus

/** Notices the delivery status screen shows about the active order. */
enum class DeliveryNotifications {
    AGE_VERIFICATION,
    VIRTUAL_ADDRESS,
    ATTACHED_TO_NEW_ORDER,
}
