/*
 * Opens the web payment page for each AuthorizationDetails the view model emits through
 * observeOpenHtmlView, but only while the activity is resumed.
 */
package app.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.valtalia.app.ui.MainActivity
import com.payu.android.front.sdk.payment_library_core_android.events.AuthorizationDetails
import com.payu.android.front.sdk.payment_library_webview_module.web.service.WebPaymentService
import kotlinx.coroutines.flow.FlowCollector

class WebPaymentLifecycleCollector(private val activity: MainActivity) {
    /**
     * repeatOnLifecycle starts a fresh collector each time the activity reaches RESUMED, cancels
     * it when the activity drops below that state, and returns only once the activity is
     * destroyed.
     */
    suspend operator fun invoke() {
        activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            WebPaymentFlowCollector(activity)()
        }
    }

    private class WebPaymentFlowCollector(private val activity: MainActivity) {
        suspend operator fun invoke() {
            activity.mainViewModel
                .observeOpenHtmlView()
                .collect(WebPaymentEmitter(activity))
        }

        private class WebPaymentEmitter(private val activity: MainActivity) :
            FlowCollector<AuthorizationDetails> {
            override suspend fun emit(value: AuthorizationDetails) {
                WebPaymentService.pay(activity, value)
            }
        }
    }
}
