/*
 * Receives the CVV prompt's result and forwards the status to the view model.
 */
package app.main

import androidx.lifecycle.viewModelScope
import com.valtalia.app.ui.MainActivity
import com.payu.android.front.sdk.payment_add_card_module.cvv_validation.view.CvvValidationListener
import com.payu.android.front.sdk.payment_add_card_module.status.CvvPaymentStatus
import kotlinx.coroutines.launch

class CvvValidationHandler(
    private val activity: MainActivity,
) : CvvValidationListener {

    override fun onValidationCompleted(status: CvvPaymentStatus) {
        // The status is handled in the view model's scope, not the activity's
        val viewModel = activity.mainViewModel
        // Because viewModelScope outlives the activity, the status is still handled if the
        // activity pauses or is recreated after the callback fires.
        viewModel.viewModelScope.launch {
            viewModel.handleCvvPaymentStatus(status)
        }
    }
}
