// Stand-in for the PayU SDK's payment methods model (payment_library_payment_methods.model):
// the method types, the method classes and the builders the app calls. Plain data, no logic.
package com.payu.android.front.sdk.payment_library_payment_methods.model

/** Every type the app's mapping names. The stand-in chooser makes BLIK_TOKENS (BLIK builder),
 *  CARD, PEX, PBL and GOOGLE_PAY (through the Google Pay adapter); BLIK_GENERIC and
 *  BLIK_AMBIGUITY exist only because the app's mapping names them. */
enum class PaymentType { BLIK_TOKENS, BLIK_GENERIC, CARD, PEX, BLIK_AMBIGUITY, PBL, GOOGLE_PAY }

/** One method the chooser lists; [value] is the token or code the app pays with. */
open class PaymentMethod internal constructor(
    val paymentType: PaymentType,
    val value: String?,
    val name: String?,
    val brandImageUrl: String?,
    val status: String?,
    val preferred: Boolean,
) {
    /** The text the chooser shows for the method. */
    open val label: String get() = name ?: value ?: paymentType.name

    override fun equals(other: Any?): Boolean =
        other is PaymentMethod && other.javaClass == javaClass && other.paymentType == paymentType && other.value == value

    override fun hashCode(): Int = paymentType.hashCode() * 31 + (value?.hashCode() ?: 0)

    override fun toString(): String = "${javaClass.simpleName}($paymentType, $value)"
}

class CardPaymentMethod internal constructor(
    value: String?, brandImageUrl: String?, status: String?, preferred: Boolean,
    val cardNumberMasked: String?, val cardExpirationMonth: String?, val cardExpirationYear: String?,
) : PaymentMethod(PaymentType.CARD, value, cardNumberMasked, brandImageUrl, status, preferred) {
    override val label: String get() = "${cardNumberMasked ?: ""} ${cardExpirationMonth ?: ""}/${cardExpirationYear ?: ""}".trim()
}

class PexPaymentMethod internal constructor(
    value: String?, name: String?, brandImageUrl: String?, status: String?, preferred: Boolean,
    val accountNumber: String?, val payType: String?,
) : PaymentMethod(PaymentType.PEX, value, name, brandImageUrl, status, preferred) {
    override val label: String get() = listOfNotNull(name, accountNumber).joinToString(" ")
}

class PblPaymentMethod internal constructor(value: String?, name: String?, brandImageUrl: String?, status: String?) :
    PaymentMethod(PaymentType.PBL, value, name, brandImageUrl, status, false)

class BlikPaymentMethod internal constructor(value: String?, val type: String?, brandImageUrl: String?) :
    PaymentMethod(PaymentType.BLIK_TOKENS, value, "BLIK", brandImageUrl, null, false)

/** A Google Pay entry, added to the chooser by the Google Pay adapter. */
class GooglePayPaymentMethod internal constructor(value: String) :
    PaymentMethod(PaymentType.GOOGLE_PAY, value, "Google Pay", null, null, false)

/** The builders the app creates its methods with. */
object PaymentMethodCreator {
    @JvmStatic fun blikPaymentBuilder() = BlikBuilder()
    @JvmStatic fun cardBuilder() = CardBuilder()
    @JvmStatic fun pexPaymentMethodBuilder() = PexBuilder()
    @JvmStatic fun pblBuilder() = PblBuilder()

    class BlikBuilder internal constructor() {
        private var brandImageUrl: String? = null
        private var type: String? = null
        private var value: String? = null
        fun withBrandImageUrl(url: String?) = apply { brandImageUrl = url }
        fun withType(type: String?) = apply { this.type = type }
        fun withValue(value: String?) = apply { this.value = value }
        fun build() = BlikPaymentMethod(value, type, brandImageUrl)
    }

    class CardBuilder internal constructor() {
        private var brandImageUrl: String? = null
        private var month: String? = null
        private var year: String? = null
        private var masked: String? = null
        private var value: String? = null
        private var preferred = false
        private var status: String? = null
        fun withBrandImageUrl(url: String?) = apply { brandImageUrl = url }
        fun withCardExpirationMonth(month: String?) = apply { this.month = month }
        fun withCardExpirationYear(year: String?) = apply { this.year = year }
        fun withCardNumberMasked(masked: String?) = apply { this.masked = masked }
        fun withValue(value: String?) = apply { this.value = value }
        fun withPreferred(preferred: Boolean) = apply { this.preferred = preferred }
        fun withStatus(status: String?) = apply { this.status = status }
        fun build() = CardPaymentMethod(value, brandImageUrl, status, preferred, masked, month, year)
    }

    class PexBuilder internal constructor() {
        private var accountNumber: String? = null
        private var brandImageUrl: String? = null
        private var name: String? = null
        private var value: String? = null
        private var payType: String? = null
        private var preferred = false
        private var status: String? = null
        fun withAccountNumber(accountNumber: String?) = apply { this.accountNumber = accountNumber }
        fun withBrandImageUrl(url: String?) = apply { brandImageUrl = url }
        fun withName(name: String?) = apply { this.name = name }
        fun withValue(value: String?) = apply { this.value = value }
        fun withPayType(payType: String?) = apply { this.payType = payType }
        fun withPreferred(preferred: Boolean) = apply { this.preferred = preferred }
        fun withStatus(status: String?) = apply { this.status = status }
        fun build() = PexPaymentMethod(value, name, brandImageUrl, status, preferred, accountNumber, payType)
    }

    class PblBuilder internal constructor() {
        private var name: String? = null
        private var value: String? = null
        private var brandImageUrl: String? = null
        private var status: String? = null
        fun withName(name: String?) = apply { this.name = name }
        fun withValue(value: String?) = apply { this.value = value }
        fun withBrandImageUrl(url: String?) = apply { brandImageUrl = url }
        fun withStatus(status: String?) = apply { this.status = status }
        fun build() = PblPaymentMethod(value, name, brandImageUrl, status)
    }

    /** For the Google Pay adapter (another stand-in file). */
    fun googlePay(value: String) = GooglePayPaymentMethod(value)
}
