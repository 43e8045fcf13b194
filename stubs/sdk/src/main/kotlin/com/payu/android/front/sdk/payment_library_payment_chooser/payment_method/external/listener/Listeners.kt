// Stand-in for the PayU SDK's payment chooser listeners (payment_chooser...external.listener):
// the callbacks through which the app's PaymentMethodActions hands the chooser its methods and POS id.
package com.payu.android.front.sdk.payment_library_payment_chooser.payment_method.external.listener

import com.payu.android.front.sdk.payment_library_payment_methods.model.PaymentMethod

fun interface PaymentMethodsCallback {
    fun onFetched(paymentMethods: List<PaymentMethod>)
}

fun interface PosIdListener {
    fun onPosId(posId: String)
}
