/*
 * Copies a BLIK token's brand image URL, type and value into the payment SDK's BLIK method.
 */
package app.payment.ui

import app.payment4.PaymentOption

import com.payu.android.front.sdk.payment_library_payment_methods.model.BlikPaymentMethod
import com.payu.android.front.sdk.payment_library_payment_methods.model.PaymentMethodCreator

/**
 * Each builder field is set one to one, with no checks or conversion.
 */
fun toBlikPaymentMethod(blikToken: PaymentOption.BlikToken): BlikPaymentMethod {
    return PaymentMethodCreator.blikPaymentBuilder()
        .withBrandImageUrl(blikToken.brandImageUrl)
        .withType(blikToken.type)
        .withValue(blikToken.value)
        .build()
}
