// Stand-in for the PayU SDK's web payment (payment_library_webview_module.web.service): no web
// view, no bank; pay() records the request and answers as an activity result with REQUEST_CODE,
// with PayUStandIn.webPaymentAnswer (by default CANCEL_PAYMENT, unpaid). A SUCCESS answer first pays at the
// payment's link (a POST to it, as the payment page would; the stub server completes the order's payment).
package com.payu.android.front.sdk.payment_library_webview_module.web.service

import android.app.Activity
import android.content.Intent
import com.payu.android.front.sdk.payment_library_core_android.events.AuthorizationDetails
import com.payu.android.front.sdk.payment_library_webview_module.web.authorization.WebPaymentResult
import com.payu.android.front.sdk.payment_library_webview_module.web.authorization.WebPaymentStatus
import com.payu.android.front.sdk.standin.PayUStandIn
import java.net.HttpURLConnection
import java.net.URL
import java.util.Optional

object WebPaymentService {
    const val REQUEST_CODE = 501
    private const val EXTRA_STATUS = "stand-in.web-payment.status"
    private const val EXTRA_CONTINUE_URL = "stand-in.web-payment.continue-url"

    @JvmStatic
    fun pay(activity: Activity, authorizationDetails: AuthorizationDetails) {
        PayUStandIn.webPayments.add(authorizationDetails)
        val status = PayUStandIn.webPaymentAnswer
        val data = Intent().putExtra(EXTRA_STATUS, status.name)
        if (status == WebPaymentStatus.WARNING_CONTINUE_CVV) {
            data.putExtra(EXTRA_CONTINUE_URL, PayUStandIn.webPaymentContinueCvvUrl ?: authorizationDetails.continueUrl)
        }
        val resultCode = if (status == WebPaymentStatus.SUCCESS) Activity.RESULT_OK else Activity.RESULT_CANCELED
        if (status != WebPaymentStatus.SUCCESS) return PayUStandIn.deliverResult(activity, REQUEST_CODE, resultCode, data)
        Thread {
            authorizationDetails.link?.let { (URL(it).openConnection() as HttpURLConnection).run { requestMethod = "POST"; responseCode; disconnect() } }
            PayUStandIn.deliverResult(activity, REQUEST_CODE, resultCode, data)
        }.start()
    }

    /** Null when the intent carries no web payment answer. */
    @JvmStatic
    fun extractPaymentResult(intent: Intent): WebPaymentResult? {
        val status = intent.getStringExtra(EXTRA_STATUS) ?: return null
        return WebPaymentResult(WebPaymentStatus.valueOf(status), Optional.ofNullable(intent.getStringExtra(EXTRA_CONTINUE_URL)))
    }
}
