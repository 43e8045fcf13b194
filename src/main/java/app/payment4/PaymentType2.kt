package app.payment4

/** How a payment source pays. */
enum class PaymentType2 {
    PBL,
    BLIK_TOKEN,
    BLIK_AUTHORIZATION_CODE,
    CARD_TOKEN,
}
