/*
 * Removes one coupon through the detach repository. An Exception resets the checkout state, is
 * queued on errorQueueRepository and the job returns; other throwables run clearError and
 * propagate.
 */
package app.checkout

import app.core.update

internal suspend fun CouponsViewModel.removeCouponJob(couponId: Long) {
    try {
        uiState.value = SetFlagUpdate(uiState.value)
        detachCouponInteractor.basketRepository.fetchBasketOrNull(couponId)
    } catch (e: Exception) {
        try {
            uiState.value = ResetCheckoutStateUpdate(uiState.value)
            errorQueueRepository.add(e)
        } catch (t: Throwable) {
            clearError()
            throw t
        }
        uiState.value = ClearFlagUpdate(uiState.value)
        return
    } catch (e: Throwable) {
        clearError()
        throw e
    }
    // Same success ending as detachCouponJob: clearError, with no ClearFlagUpdate.
    clearError()
}
