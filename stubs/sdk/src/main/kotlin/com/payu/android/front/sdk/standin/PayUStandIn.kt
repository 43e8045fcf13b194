// Stand-in control for the PayU SDK stand-ins (not part of the SDK): the answers every payment,
// CVV check, web payment (3DS, pay-by-link, PEX) and Google Pay request gives, and a record of
// the requests made. By default nothing is paid or ready; a test sets another answer here, and
// reset() puts the defaults back.
package com.payu.android.front.sdk.standin

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.payu.android.front.sdk.payment_add_card_module.status.CvvPaymentStatus
import com.payu.android.front.sdk.payment_library_core_android.events.AuthorizationDetails
import com.payu.android.front.sdk.payment_library_google_pay_module.builder.Cart
import com.payu.android.front.sdk.payment_library_google_pay_module.listener.GooglePayVerificationStatus
import com.payu.android.front.sdk.payment_library_payment_chooser.payment_method.internal.providers.PaymentMethodActions
import com.payu.android.front.sdk.payment_library_webview_module.web.authorization.WebPaymentStatus
import java.util.concurrent.CopyOnWriteArrayList

object PayUStandIn {
    /** What GooglePayService.isReadyToPay answers. */
    @Volatile var googlePayReadiness: GooglePayVerificationStatus = GooglePayVerificationStatus.NOT_READY
    /** The card token a Google Pay request answers with; null: the sheet is cancelled. */
    @Volatile var googlePayToken: String? = null
    /** When set, a Google Pay request fails with this message (takes precedence over the token). */
    @Volatile var googlePayErrorMessage: String? = null
    /** What a CVV check answers. */
    @Volatile var cvvAnswer: CvvPaymentStatus = CvvPaymentStatus.CANCEL_PAYMENT
    /** What a web payment answers. */
    @Volatile var webPaymentAnswer: WebPaymentStatus = WebPaymentStatus.CANCEL_PAYMENT
    /** The continue URL a WARNING_CONTINUE_CVV answer carries (default: the request's continue URL). */
    @Volatile var webPaymentContinueCvvUrl: String? = null

    /** When set, the payment chooser takes its methods from the actions this makes instead of the
     *  class named by the app's resource "payu_payment_methods_class". */
    @Volatile var paymentMethodActions: ((android.content.Context) -> PaymentMethodActions)? = null

    val googlePayRequests: MutableList<Cart> = CopyOnWriteArrayList()
    val webPayments: MutableList<AuthorizationDetails> = CopyOnWriteArrayList()
    val cvvValidations: MutableList<AuthorizationDetails> = CopyOnWriteArrayList()

    fun reset() {
        googlePayReadiness = GooglePayVerificationStatus.NOT_READY
        googlePayToken = null
        googlePayErrorMessage = null
        cvvAnswer = CvvPaymentStatus.CANCEL_PAYMENT
        webPaymentAnswer = WebPaymentStatus.CANCEL_PAYMENT
        webPaymentContinueCvvUrl = null
        paymentMethodActions = null
        googlePayRequests.clear()
        webPayments.clear()
        cvvValidations.clear()
    }

    internal fun onMain(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    /** Hands an answer to the activity as the result of the screen the SDK would have opened
     *  (later on the main thread; dropped once the activity is destroyed). */
    internal fun deliverResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) = onMain {
        if (activity.isDestroyed) return@onMain
        val onActivityResult = Activity::class.java.getDeclaredMethod(
            "onActivityResult", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Intent::class.java
        )
        onActivityResult.isAccessible = true
        onActivityResult.invoke(activity, requestCode, resultCode, data)
    }
}
