// Stand-in for the PayU SDK's Google Pay readiness listener (payment_library_google_pay_module.listener).
package com.payu.android.front.sdk.payment_library_google_pay_module.listener

/** SUCCESS: Google Pay can be used; the stand-in answers NOT_READY unless a test sets another answer. */
enum class GooglePayVerificationStatus { SUCCESS, NOT_READY, ERROR }

interface GooglePayVerificationListener {
    fun onVerificationCompleted(status: GooglePayVerificationStatus?)
    fun onException(exception: Exception)
}
