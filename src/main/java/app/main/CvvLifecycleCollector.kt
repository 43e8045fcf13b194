/*
 * Opens the CVV prompt for each authorization the view model emits, but only while the activity is
 * resumed. Each emitted AuthorizationDetails goes to the validation service with a new
 * CvvValidationHandler, which passes the result back to the view model.
 */
package app.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.valtalia.app.ui.MainActivity
import com.payu.android.front.sdk.payment_add_card_module.service.CvvValidationService
import com.payu.android.front.sdk.payment_library_core_android.events.AuthorizationDetails
import kotlinx.coroutines.flow.FlowCollector

class CvvLifecycleCollector(private val activity: MainActivity) {
    /**
     * Suspends until the activity is destroyed, so call it from an activity-bound coroutine;
     * collection restarts on each resume and is cancelled on pause.
     */
    suspend operator fun invoke() {
        activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            CvvFlowCollector(activity)()
        }
    }

    private class CvvFlowCollector(private val activity: MainActivity) {
        suspend operator fun invoke() {
            activity.mainViewModel
                .observeOpenCvvValidation()
                .collect(CvvAuthEmitter(activity))
        }

        private class CvvAuthEmitter(private val activity: MainActivity) :
            FlowCollector<AuthorizationDetails> {
            override suspend fun emit(value: AuthorizationDetails) {
                CvvValidationService.validateCvv(
                    activity.supportFragmentManager,
                    value,
                    CvvValidationHandler(activity)
                )
            }
        }
    }
}
