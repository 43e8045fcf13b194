/*
 * Keeps the latest Google Pay service in a state flow, so each collector first gets null or the
 * current service and then every newly set one.
 */
package app.payment3

import app.core.GooglePayServiceProvider
import com.payu.android.front.sdk.payment_library_google_pay_module.service.GooglePayService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class GooglePayServiceStore : GooglePayServiceProvider {
    /**
     * This stays null until setService runs, and an equal service set again is not re-emitted.
     */
    private val serviceState = MutableStateFlow<GooglePayService?>(null)

    override fun setService(googlePayService: GooglePayService) {
        serviceState.value = googlePayService
    }

    override fun getServiceFlow(): Flow<GooglePayService?> = serviceState.asStateFlow()
}
