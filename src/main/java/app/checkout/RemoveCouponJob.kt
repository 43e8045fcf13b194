package app.checkout

import app.core.update

internal suspend fun CouponsViewModel.removeCouponJob(couponId: Long) {
    try {
        uiState.update(SetFlagUpdate)
        detachCouponInteractor(couponId)
    } catch (e: Exception) {
        try {
            uiState.update(ResetCheckoutStateUpdate)
            errorQueueRepository.add(e)
        } catch (t: Throwable) {
            clearError()
            throw t
        }
        uiState.update(ClearFlagUpdate)
        return
    } catch (e: Throwable) {
        clearError()
        throw e
    }
    clearError()
}
