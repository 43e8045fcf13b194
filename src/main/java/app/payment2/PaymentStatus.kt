package app.payment2

/** PayU's answer to a payment request for an order. */
enum class PaymentStatus {
    SUCCESS,
    WARNING_CONTINUE_CVV,
    WARNING_CONTINUE_3DS,
    UNKNOWN,
}
