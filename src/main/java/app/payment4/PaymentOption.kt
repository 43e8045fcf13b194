/*
 * Describes the payment methods a user can pick: pay-by-link channels, PEX and card tokens, and
 * BLIK tokens. Each carries a value string and a brand image URL, and most carry a status string.
 */
package app.payment4

sealed class PaymentOption  {
    /**
     * minAmount and maxAmount are Long bounds on the amount this channel accepts.
     */
    data class PayByLink(
        val value: String,
        val name: String,
        val brandImageUrl: String,
        val status: String,
        val minAmount: Long,
        val maxAmount: Long
    ) : PaymentOption()

    data class PexToken(
        val accountNumber: String,
        val payType: String,
        val value: String,
        val name: String,
        val brandImageUrl: String,
        val preferred: Boolean,
        val status: String
    ) : PaymentOption()

    /**
     * Expiration year and month are plain strings, so no date checks happen here.
     */
    data class CardToken(
        val cardExpirationYear: String,
        val cardExpirationMonth: String,
        val cardNumberMasked: String,
        val preferred: Boolean,
        val cardBrand: String,
        val value: String,
        val brandImageUrl: String,
        val status: String
    ) : PaymentOption()

    data class BlikToken(
        val value: String,
        val type: String,
        val brandImageUrl: String
    ) : PaymentOption()

}
