// Stand-in for the PayU SDK's Google Pay adapter (payment_library_google_pay_adapter): set on the
// chooser, it adds a Google Pay entry to the methods the app hands it.
package com.payu.android.front.sdk.payment_library_google_pay_adapter

import com.payu.android.front.sdk.payment_library_google_pay_module.service.GooglePayService
import com.payu.android.front.sdk.payment_library_payment_methods.model.PaymentMethod
import com.payu.android.front.sdk.payment_library_payment_methods.model.PaymentMethodCreator

class GooglePayAdapter(val googlePayService: GooglePayService) {
    /** The entry the chooser lists; its value is the Google Pay method code the app sends. */
    val paymentMethod: PaymentMethod = PaymentMethodCreator.googlePay(METHOD_VALUE)

    companion object {
        const val METHOD_VALUE = "googlepay"
    }
}
