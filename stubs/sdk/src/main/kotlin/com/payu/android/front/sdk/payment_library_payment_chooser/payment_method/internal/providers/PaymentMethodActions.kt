// Stand-in for the PayU SDK's PaymentMethodActions (payment_chooser...internal.providers): the base
// class of the app's method provider, which the stand-in chooser creates by the class name in the
// app's string resource "payu_payment_methods_class" (see PaymentChooserWidget).
package com.payu.android.front.sdk.payment_library_payment_chooser.payment_method.internal.providers

import android.content.Context
import com.payu.android.front.sdk.payment_library_payment_chooser.payment_method.external.listener.PaymentMethodsCallback
import com.payu.android.front.sdk.payment_library_payment_chooser.payment_method.external.listener.PosIdListener
import com.payu.android.front.sdk.payment_library_payment_methods.model.PaymentMethod

abstract class PaymentMethodActions(protected val context: Context) {
    /** The user removed a saved method from the chooser. */
    abstract fun onPaymentMethodRemoved(paymentMethod: PaymentMethod)

    abstract fun provideBlikPaymentMethods(callback: PaymentMethodsCallback)

    /** The methods the chooser lists. */
    abstract fun providePaymentMethods(callback: PaymentMethodsCallback)

    abstract fun providePosId(posIdListener: PosIdListener)
}
