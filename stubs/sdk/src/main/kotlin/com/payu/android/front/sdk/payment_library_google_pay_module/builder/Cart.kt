// Stand-in for the PayU SDK's Google Pay cart builder (payment_library_google_pay_module.builder).
package com.payu.android.front.sdk.payment_library_google_pay_module.builder

import com.payu.android.front.sdk.payment_library_google_pay_module.model.Currency

/** [totalPrice] in hundredths of the currency unit. */
class Cart private constructor(val totalPrice: Int, val currency: Currency?) {
    override fun toString() = "Cart($totalPrice, $currency)"

    class Builder {
        private var totalPrice = 0
        private var currency: Currency? = null
        fun withTotalPrice(totalPrice: Int) = apply { this.totalPrice = totalPrice }
        fun withCurrency(currency: Currency) = apply { this.currency = currency }
        fun build() = Cart(totalPrice, currency)
    }
}
