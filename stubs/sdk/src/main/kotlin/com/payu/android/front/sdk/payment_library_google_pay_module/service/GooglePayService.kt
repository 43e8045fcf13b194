// Stand-in for the PayU SDK's GooglePayService (payment_library_google_pay_module.service). No
// Google Pay: readiness and every card request answer as PayUStandIn says, by default not ready
// and cancelled (unpaid). A card request answers as an activity result with REQUEST_CODE, as the
// app's MainActivity expects.
package com.payu.android.front.sdk.payment_library_google_pay_module.service

import android.app.Activity
import android.content.Intent
import com.payu.android.front.sdk.payment_library_google_pay_module.builder.Cart
import com.payu.android.front.sdk.payment_library_google_pay_module.listener.GooglePayVerificationListener
import com.payu.android.front.sdk.payment_library_google_pay_module.model.GooglePayErrorStatus
import com.payu.android.front.sdk.payment_library_google_pay_module.model.GooglePayPaymentData
import com.payu.android.front.sdk.standin.PayUStandIn

class GooglePayService(private val activity: Activity) {

    /** Answers on the main thread with PayUStandIn.googlePayReadiness. */
    fun isReadyToPay(listener: GooglePayVerificationListener) {
        val answer = PayUStandIn.googlePayReadiness
        PayUStandIn.onMain { listener.onVerificationCompleted(answer) }
    }

    /** Records the request and answers: a token when PayUStandIn.googlePayToken is set, an error
     *  when googlePayErrorMessage is set, else a cancelled sheet. */
    fun requestGooglePayCard(cart: Cart, posId: String, merchantName: String) {
        PayUStandIn.googlePayRequests.add(cart)
        val token = PayUStandIn.googlePayToken
        val error = PayUStandIn.googlePayErrorMessage
        when {
            error != null -> PayUStandIn.deliverResult(activity, REQUEST_CODE, RESULT_ERROR, Intent().putExtra(EXTRA_ERROR, error))
            token != null -> PayUStandIn.deliverResult(activity, REQUEST_CODE, Activity.RESULT_OK, Intent().putExtra(EXTRA_TOKEN, token))
            else -> PayUStandIn.deliverResult(activity, REQUEST_CODE, Activity.RESULT_CANCELED, null)
        }
    }

    fun handleGooglePayResultData(intent: Intent): GooglePayPaymentData? =
        intent.getStringExtra(EXTRA_TOKEN)?.let { GooglePayPaymentData(it) }

    fun handleGooglePayErrorStatus(intent: Intent?): GooglePayErrorStatus =
        GooglePayErrorStatus(intent?.getStringExtra(EXTRA_ERROR) ?: "Google Pay error")

    companion object {
        const val REQUEST_CODE = 1236
        const val RESULT_ERROR = 1
        private const val EXTRA_TOKEN = "stand-in.google-pay.token"
        private const val EXTRA_ERROR = "stand-in.google-pay.error"
    }
}
