// Stand-in for the PayU SDK's web payment result (payment_library_webview_module.web.authorization).
package com.payu.android.front.sdk.payment_library_webview_module.web.authorization

import java.util.Optional

enum class WebPaymentStatus { SUCCESS, CANCEL_PAYMENT, PAYMENT_ERROR, SSL_VALIDATION_ERROR, WARNING_CONTINUE_CVV }

/** [continuePaymentUrl] is present for WARNING_CONTINUE_CVV. */
class WebPaymentResult(val webPaymentStatus: WebPaymentStatus, val continuePaymentUrl: Optional<String>)
