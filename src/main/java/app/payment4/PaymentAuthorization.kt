package app.payment4

/** How a payment is authorised (mirrors the PayU SDK's own PaymentAuthorization). */
enum class PaymentAuthorization {
    PAY_BY_LINK,
    PEX,
    _3DS,
}
