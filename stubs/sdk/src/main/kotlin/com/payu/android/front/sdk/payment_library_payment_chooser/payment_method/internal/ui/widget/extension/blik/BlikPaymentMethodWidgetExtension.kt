// Stand-in for the PayU SDK's BLIK extension of the payment chooser
// (payment_chooser...extension.blik): the view group holding the BLIK code input. Built by the
// stand-in PaymentChooserWidget, whose view tree the app walks by index.
package com.payu.android.front.sdk.payment_library_payment_chooser.payment_method.internal.ui.widget.extension.blik

import android.content.Context
import android.widget.LinearLayout

class BlikPaymentMethodWidgetExtension(context: Context) : LinearLayout(context) {
    init {
        orientation = VERTICAL
    }
}
