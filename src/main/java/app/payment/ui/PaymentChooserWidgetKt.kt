/*
 * Extensions that read the user's choice out of a PayU PaymentChooserWidget. findEditText reaches
 * the BLIK code field by walking fixed child indices. toPaymentDetails maps the selected
 * PaymentMethod, its value and any typed BLIK code to an app PaymentSource.
 * getSelectedPaymentSource wraps that mapping and turns a missing selection into an exception.
 */
package app.payment.ui

import android.view.ViewGroup
import android.widget.EditText

import androidx.core.view.children

import app.payment4.AuthorizationCode
import app.payment4.PaymentSource

import com.google.android.material.textfield.TextInputLayout
import com.payu.android.front.sdk.payment_library_payment_chooser.payment_method.external.widget.PaymentChooserWidget
import com.payu.android.front.sdk.payment_library_payment_chooser.payment_method.internal.ui.widget.extension.blik.BlikPaymentMethodWidgetExtension
import com.payu.android.front.sdk.payment_library_payment_methods.model.PaymentMethod
import com.payu.android.front.sdk.payment_library_payment_methods.model.PaymentType

// Walks the chooser's fixed view hierarchy down to the BLIK code input; fails unless the BLIK extension is present.
fun PaymentChooserWidget.findEditText(): EditText? {
    // A failed cast from a changed layout lands in the catch below, so callers get null instead of
    // a crash.
    try {
        (this.getChildAt(0) as ViewGroup).children
            .filterIsInstance<BlikPaymentMethodWidgetExtension>()
            .firstOrNull() ?: throw Exception()
        // The path is child 0, 1, 0, 1, 0 of successive groups, so reordering the chooser's layout
        // breaks it.
        return (((((this.getChildAt(0) as ViewGroup)
            .getChildAt(1) as ViewGroup)
            .getChildAt(0) as ViewGroup)
            .getChildAt(1) as ViewGroup)
            .getChildAt(0) as TextInputLayout)
            .editText

    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

fun PaymentChooserWidget.toPaymentDetails(): PaymentSource? {
    // Returns null before any branch when nothing is selected or the selected method has no value.
    val method: PaymentMethod = paymentMethod.value ?: return null
    val value = method.value ?: return null
    // This is an expression with no else, so every PaymentType needs a branch here.
    return when (method.paymentType) {
        PaymentType.BLIK_TOKENS -> {
            // When a code is required, the stored token value is not used and only the typed code
            // is sent.
            if (isBlikAuthorizationCodeNeeded) {
                val blikCode = blikAuthorizationCode
                // Only exactly six non-blank characters count as a code, so "12345" or null gives
                // Cancelled rather than null.
                if (blikCode != null && blikCode.isNotBlank() && blikCode.length == 6) {
                    PaymentSource.BlikCodeSource(AuthorizationCode.Normal(blikCode))
                } else {
                    PaymentSource.BlikCodeSource(AuthorizationCode.Cancelled)
                }
            } else {
                // The token is used without a typed code, so the code is marked Unset.
                PaymentSource.BlikTokenCodeSource(value, AuthorizationCode.Unset)
            }
        }
        PaymentType.BLIK_GENERIC -> {
            val blikCode = blikAuthorizationCode
            if (blikCode != null && blikCode.isNotBlank() && blikCode.length == 6) {
                PaymentSource.BlikCodeSource(AuthorizationCode.Normal(blikCode))
            } else {
                PaymentSource.BlikCodeSource(AuthorizationCode.Cancelled)
            }
        }
        PaymentType.CARD -> {
            PaymentSource.CardTokenSource(value)
        }
        PaymentType.PEX -> {
            PaymentSource.PexTokenSource(value)
        }
        PaymentType.BLIK_AMBIGUITY -> {
            PaymentSource.BlikTokenSource(value)
        }
        PaymentType.PBL -> {
            PaymentSource.PayByLinkSource(value)
        }
        PaymentType.GOOGLE_PAY -> {
            val pblResponse = value
            PaymentSource.PblSource(pblResponse, "")
        }
    }
}

/**
 * The selected method as a payment source; with no method (or no value) selected it throws, so
 * the chooser's observer reports it through its error callback.
 */
fun PaymentChooserWidget.getSelectedPaymentSource(): PaymentSource =
    toPaymentDetails() ?: throw IllegalStateException("No payment method selected")
