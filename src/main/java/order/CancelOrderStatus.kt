package order

/** Progress of cancelling the active order. */
enum class CancelOrderStatus {
    IDLE,
    CANCELLING,
    CANCELED,
}
