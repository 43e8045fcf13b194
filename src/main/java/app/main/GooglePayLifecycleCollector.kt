/*
 * Starts a Google Pay card request for each Cart the view model emits on uiEventFlow, but only
 * while the activity is resumed, with a fresh collector started on every resume.
 */
package app.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.valtalia.app.ui.MainActivity
import com.payu.android.front.sdk.payment_library_google_pay_module.builder.Cart
import com.payu.android.front.sdk.payment_library_google_pay_module.service.GooglePayService
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class GooglePayLifecycleCollector(private val activity: MainActivity) {
    suspend operator fun invoke() {
        activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            GooglePayFlowCollector(activity)()
        }
    }

    private class GooglePayFlowCollector(private val activity: MainActivity) {
        suspend operator fun invoke() {
            activity.mainViewModel
                .uiEventFlow
                .collect(GooglePayCartEmitter(activity))
        }

        private class GooglePayCartEmitter(private val activity: MainActivity) :
            FlowCollector<Cart> {

            /**
             * first() suspends until the service provider emits, so later carts wait behind this
             * one.
             */
            override suspend fun emit(cart: Cart) {
                // The service is looked up anew for every cart
                val googlePayContract: GooglePayService? =
                    activity.mainViewModel.googlePayServiceProvider.serviceFlow.first()
                // When the provider's first value is null, the cart is dropped with no request and
                // no error.
                googlePayContract?.requestGooglePayCard(
                    cart,
                    "YOUR_POS_ID",
                    "merchant.com.example.app"
                )
            }
        }
    }
}
