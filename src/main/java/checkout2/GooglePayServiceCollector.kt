/*
 * Copies each non-null Google Pay service from the view model's provider into the UI state. Null
 * emissions are skipped, so the last service set stays in place.
 */
package checkout2

import com.payu.android.front.sdk.payment_library_google_pay_module.service.GooglePayService
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

class GooglePayServiceCollector(
    private val viewModel: CheckoutViewModel
) {

    suspend fun collect() {
        viewModel.googlePayServiceProvider.serviceFlow.filterNotNull().collectLatest { service:GooglePayService ->
            viewModel.uiState.value = viewModel.uiState.value.copy(googlePayService = service)
        }
    }
}
