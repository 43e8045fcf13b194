package app.checkout

import androidx.lifecycle.viewModelScope
import app.core.update
import kotlinx.coroutines.launch

class SyncOrderCoroutine(
    private val viewModel: CouponsViewModel,
    private val couponId: Long
) {
    suspend fun run() {
        try {
            try {
                viewModel.uiState.update(Handle)
                val scope = viewModel.viewModelScope
                val couponViewModel = CouponViewModel(viewModel, couponId)
                // The launched job runs independently, so its result is not awaited before the
                // removal below.
                scope.launch { couponViewModel.run() }
                viewModel.removeCouponInteractor.basketRepository.p(couponId)
                viewModel.loadCoupons()
            } catch (e: Exception) {
                viewModel.uiState.update(ResetCheckoutStateUpdate)
                viewModel.errorQueueRepository.add(e)
            }
        } catch (t: Throwable) {
            // Only an unhandled failure clears the error before propagating
            viewModel.clearError()
            throw t
        }
        // Reached on success and after a handled exception, never after a rethrow.
        viewModel.uiState.update(IdleState)
    }
}
