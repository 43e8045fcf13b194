package checkout2

import com.payu.android.front.sdk.payment_library_google_pay_module.service.GooglePayService
import tx.collectLatest
import tx.t0_2

class GooglePayServiceCollector(
    private val viewModel: CheckoutViewModel
) {

    /**
     * Each service emitted by the provider replaces googlePayService in the UI state; other fields
     * are kept.
     */
    suspend fun collect() {
        t0_2(viewModel.googlePayServiceProvider.flow()).collectLatest { service:GooglePayService ->
            viewModel._uiState.value = viewModel._uiState.value.copy(googlePayService = service)
        }
    }
}
