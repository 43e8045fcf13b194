/*
 * Removes a coupon remotely by id and reloads the coupons, applying SetFlagUpdate to uiState
 * before the work and ClearFlagUpdate after it.
 */
package app.checkout

import app.core.update

internal class SyncOrderCoroutine(
    private val viewModel: CouponsViewModel,
    private val couponId: Long
) {
    suspend fun run() {
        // The inner catch takes every Exception, so the outer one sees only Errors and anything
        // thrown from inside the inner catch block.
        try {
            try {
                viewModel.uiState.value = SetFlagUpdate(viewModel.uiState.value)
                viewModel.removeCoupon.basketRepository.clearBasketRemote(couponId)
                viewModel.loadCoupons()
            } catch (e: Exception) {
                // On failure, isLoading is turned off and the exception is queued, and execution
                // then goes on to ClearFlagUpdate.
                viewModel.uiState.value = ResetCheckoutStateUpdate(viewModel.uiState.value)
                viewModel.errorQueueRepository.add(e)
            }
        } catch (t: Throwable) {
            // Only an unhandled failure clears the error before propagating
            viewModel.clearError()
            throw t
        }
        viewModel.uiState.value = ClearFlagUpdate(viewModel.uiState.value)
    }
}
