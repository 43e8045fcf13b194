package checkout

/** What the checkout's primary button does: place the order, or retry its payment. */
enum class PaymentAction {
    ORDER_NOW,
    RETRY_PAYMENT,
}
