/*
 * Validates a typed code by fetching its coupon, then reloads coupons. Exceptions go to onError,
 * and the flag is cleared afterwards.
 */
package app.checkout

import app.core.update

internal suspend fun CouponsViewModel.updateCodeJob(code: String) {
    try {
        try {
            uiState.value = SetFlagUpdate(uiState.value)
            // The returned coupon is discarded; only whether the lookup throws affects the flow.
            activateCouponInteractorUseCase.couponsRepository.getCoupon(code)
            loadCoupons()
        } catch (e: Exception) {
            onError(e)
        }
    } catch (e: Throwable) {
        clearError()
        throw e
    }
    uiState.value = ClearFlagUpdate(uiState.value)
}
