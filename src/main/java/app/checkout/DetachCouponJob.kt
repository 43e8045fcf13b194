package app.checkout

import app.core.update
import kotlinx.coroutines.flow.first

internal suspend fun CouponsViewModel.detachCouponJob(couponId: Long) {
    // Without a basket, show the no-basket state
    if (currentBasketInteractor.basketFlow().first() == null) {
        uiState.value = uiState.value.copy(showNoBasket = true)
        return
    }

    try {
        uiState.update(SetFlagUpdate)
        // Only the basket's first coupon is detached before the new one is attached, so at most
        // one coupon is swapped.
        uiState.value.basket?.coupons?.firstOrNull()?.let {
            detachCouponInteractor(it.couponId)
        }

        attachCouponInteractor(couponId)
    } catch (e: Exception) {
        // A failed swap resets checkout state and queues the error instead of rethrowing it.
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
    // The success path ends with clearError rather than ClearFlagUpdate.
    clearError()
}
