/*
 * Receives the PayU Google Pay verification result and passes the service to the main view model
 * only on SUCCESS. Any other status, null or an exception leaves the view model untouched.
 */
package app.main

import com.valtalia.app.ui.MainActivity
import com.payu.android.front.sdk.payment_library_google_pay_module.listener.GooglePayVerificationListener
import com.payu.android.front.sdk.payment_library_google_pay_module.listener.GooglePayVerificationStatus
import com.payu.android.front.sdk.payment_library_google_pay_module.service.GooglePayService

class GooglePayVerificationHandler(
    private val activity: MainActivity,
    private val googlePayService: GooglePayService
) : GooglePayVerificationListener {

    override fun onVerificationCompleted(status: GooglePayVerificationStatus?) {
        // A null status fails this equality check and is ignored.
        if (status == GooglePayVerificationStatus.SUCCESS) {
            activity.mainViewModel.setService(googlePayService)
        }
    }

    // Verification errors are ignored
    override fun onException(exception: Exception) {
    }
}
