package delivery

/** Stage of a delivery as the progress notification shows it (stored by name). */
enum class DeliveryStatus {
    PENDING,
    ACCEPTED,
    IN_PROGRESS,
    IN_COOKING,
    COMPLETED,
    IN_DELIVERY,
    DELIVERED,
}
