/*
 * Gives the PayU SDK's default style configuration the app's PaymentStyle theme resource.
 */
package com.valtalia.ui.payu

import androidx.annotation.Keep

import com.valtalia.app.R
import com.payu.android.front.sdk.payment_library_core_android.configuration.DefaultStyleConfiguration

@Keep
class PayUStyle : DefaultStyleConfiguration() {

    override fun payuStyle(): Int {
        return R.style.PaymentStyle
    }
}
